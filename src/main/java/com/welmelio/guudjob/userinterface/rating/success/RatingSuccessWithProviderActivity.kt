/*
 * Shows a success screen after a rating that leads to an external rating provider. It has optional
 * points, the provider's message, and a button that calls openUrl with the provider's destination
 * URL. Both launchers put points and a parcelable provider into the intent, and the lazy
 * properties read them back. onCreate binds the points, the message, the provider button and the
 * close text, in that order. Either the provider button or the close text finishes the screen.
 */
package com.welmelio.guudjob.userinterface.rating.success

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.intent.IntentHelper
import app.res2.ResourceIds
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.ExternalRatingProvider
import app.ext.openUrl

class RatingSuccessWithProviderActivity : AppCompatActivity() {

    companion object {
        fun launchForResult(activity: AppCompatActivity, points: Int, provider: ExternalRatingProvider, requestCode: Int) {
            IntentHelper.startActivityForResult(
                activity,
                RatingSuccessWithProviderActivity::class.java,
                requestCode,
                "points" to points,
                "provider" to provider
            )
        }

        fun startForResult(fragment: Fragment, points: Int, provider: ExternalRatingProvider, requestCode: Int) {
            val intent = fragment.context?.let {
                IntentHelper.createIntent(
                    it,
                    RatingSuccessWithProviderActivity::class.java,
                    "points" to points,
                    "provider" to provider
                )
            }
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    private val points: Int by lazy { intent.getIntExtra("points", 0) }
    /**
     * getParcelableExtra needs ExternalRatingProvider to be Parcelable. The !! throws if the extra
     * is missing, so the activity must be started through one of the launchers, and both of them
     * always add the extra.
     */
    private val provider: ExternalRatingProvider by lazy { intent.getParcelableExtra<ExternalRatingProvider>("provider")!! }

    private fun bindBackButton() {
        findViewById<TextView>(ResourceIds.providerRatingCloseText).setOnClickListener {
            onBackClicked(it)
        }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun bindMessage() {
        findViewById<TextView>(ResourceIds.providerRatingMessageText).text = provider.message
    }

    /**
     * A value above 0 shows the plural +points label, so 1 selects the singular form. A value of 0
     * or below, including a missing extra, sets isGone and removes the view from the layout.
     */
    private fun bindPointsView() {
        if (points > 0) {
            findViewById<TextView>(ResourceIds.providerRatingPointsText).isVisible = true
            findViewById<TextView>(ResourceIds.providerRatingPointsText).text = resources.getQuantityString(
                R.plurals.plus_points, points, points
            )
        } else {
            findViewById<TextView>(ResourceIds.providerRatingPointsText).isGone = true
        }
    }

    private fun bindProviderButton() {
        findViewById<ProviderButtonView>(ResourceIds.providerRatingButton).apply {
            // The qualified this is required because inside apply a bare provider refers to the
            // view's own property. Assigning it runs ProviderButtonView's setter, which binds the
            // icon and title.
            provider = this@RatingSuccessWithProviderActivity.provider
            setOnClickListener { onProviderClicked(it) }
        }
    }

    private fun onProviderClicked(view: View) {
        // openUrl is called before finish(), while this activity is still a valid context for
        // starting the URL.
        openUrl(this, provider.destinationUrl)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rating_success_with_provider)
        bindPointsView()
        bindMessage()
        bindProviderButton()
        bindBackButton()
    }
}
