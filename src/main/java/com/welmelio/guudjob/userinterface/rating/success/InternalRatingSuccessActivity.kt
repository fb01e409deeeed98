/*
 * Confirms an internal rating and offers to open the company detail screen for the mainCompanyId
 * that launch puts in the intent. The done button opens that screen and then finishes. The back
 * button only finishes. Because the id is read lazily, it is read only when the done button is
 * pressed.
 */
package com.welmelio.guudjob.userinterface.rating.success

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import app.intent.IntentHelper
import app.res2.ResourceIds
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.mainCompany.MainCompanyDetailActivity

class InternalRatingSuccessActivity : AppCompatActivity() {

    companion object {
        fun launch(fragment: Fragment, requestCode: Int, mainCompanyId: String) {
            val intent = fragment.context?.let {
                IntentHelper.createIntent(
                    it,
                    InternalRatingSuccessActivity::class.java,
                    "mainCompanyId" to mainCompanyId
                )
            }
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * The !! throws if the extra is absent. launch always writes it as a non-null String, so the
     * activity must be started through launch.
     */
    private val mainCompanyId: String by lazy { intent.getStringExtra("mainCompanyId")!! }

    private fun bindBackButton() {
        findViewById<AppCompatButton>(ResourceIds.internalRatingCloseButton).setOnClickListener {
            onBackClicked(it)
        }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun bindDoneButton() {
        findViewById<AppCompatButton>(ResourceIds.internalRatingCompanyButton).setOnClickListener {
            onDoneClicked(it)
        }
    }

    private fun onDoneClicked(view: View) {
        // The detail screen is started before finish(), so it takes this screen's place instead of
        // the user returning here.
        openMainCompanyDetail()
        finish()
    }

    private fun bindButtons() {
        bindDoneButton()
        bindBackButton()
    }

    private fun openMainCompanyDetail() {
        MainCompanyDetailActivity.Navigator.start(this, mainCompanyId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_internal_rating_success)
        bindButtons()
    }
}
