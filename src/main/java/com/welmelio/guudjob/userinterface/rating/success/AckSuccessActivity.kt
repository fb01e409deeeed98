/*
 * Shows the result screen after an acknowledgement, using two intent extras that launch writes and
 * the lazy properties read back: acksLeft and mainCompanyId. onCreate inflates the layout, then
 * setupViews sets the message text, shows or hides the more-acks button, wires the close button
 * and, for one app id, swaps in a completed image. Both buttons end with finish(). The more-acks
 * path first logs an analytics event and may open the company detail screen.
 */
package com.welmelio.guudjob.userinterface.rating.success

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.analytics.Analytics
import app.intent.IntentHelper
import app.res2.ResourceIds
import com.guudjob.qpeople.R
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.userinterface.mainCompany.MainCompanyDetailActivity
import android.os.Bundle

class AckSuccessActivity : AppCompatActivity() {

    companion object {
        /**
         * A null mainCompanyId is sent as an empty string, so the reading side has to treat empty
         * and missing alike, which onMoreAcksClicked does with isNullOrEmpty.
         */
        fun launch(fragment: Fragment, requestCode: Int, acksLeft: Int, mainCompanyId: String?) {
            val intent = fragment.context?.let {
                IntentHelper.createIntent(
                    it,
                    AckSuccessActivity::class.java,
                    "acksLeft" to acksLeft,
                    "mainCompanyId" to (mainCompanyId ?: "")
                )
            }
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Lazy so the intent is read only once the activity exists. A missing extra gives 0, which
     * hides the more-acks button and selects the no-more-acks text.
     */
    private val acksLeft: Int by lazy { intent.getIntExtra("acksLeft", 0) }
    private val mainCompanyId: String? by lazy { intent.getStringExtra("mainCompanyId") }
    private val manager: Analytics by lazy { Analytics.getInstance() }

    private fun bindCloseButton() {
        findViewById<AppCompatButton>(ResourceIds.ackCloseButton).setOnClickListener {
            onCloseClicked(it)
        }
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun bindMoreAcksButton() {
        // Visible only when acksLeft is above 0, so 0 or a negative count hides it.
        findViewById<AppCompatButton>(ResourceIds.ackMoreButton).isVisible = acksLeft > 0
        findViewById<AppCompatButton>(ResourceIds.ackMoreButton).setOnClickListener {
            onMoreAcksClicked(it)
        }
    }

    private fun onMoreAcksClicked(view: View) {
        manager.trackRecognizeOtherPeer()

        // Navigation is skipped when the id is null or empty, so the !! in openMainCompanyDetail
        // is only reached with a non-null, non-empty id.
        if (!mainCompanyId.isNullOrEmpty()) {
            openMainCompanyDetail()
        }

        finish()
    }

    private fun showCompletedImage() {
        // For any other app id the image from the layout stays as it is.
        if (Guudjob.getAppId() != "com.example.partner") return

        val drawable = ResourcesCompat.getDrawable(
            resources,
            R.drawable.cepsa_ack_completed,
            applicationContext.theme
        )
        findViewById<ImageView>(ResourceIds.ackImage).setImageDrawable(drawable)
    }

    private fun showAcksText() {
        // Text is set only for app ids other than the one compared here, the opposite of the check
        // in showCompletedImage. acksLeft serves as both the plural quantity and the format
        // argument, so 3 picks the plural form for 3 and fills in "3".
        if (Guudjob.getAppId() != "com.example.partner") {
            findViewById<TextView>(ResourceIds.ackMessageText).text = if (acksLeft > 0) {
                resources.getQuantityString(
                    R.plurals.ack_success_more_acks_template,
                    acksLeft,
                    acksLeft
                )
            } else {
                getString(R.string.ack_success_no_more_acks)
            }
        }
    }

    private fun setupViews() {
        showAcksText()
        bindMoreAcksButton()
        bindCloseButton()
        showCompletedImage()
    }

    private fun openMainCompanyDetail() {
        MainCompanyDetailActivity.Navigator.start(this, mainCompanyId!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ack_success)
        setupViews()
    }
}
