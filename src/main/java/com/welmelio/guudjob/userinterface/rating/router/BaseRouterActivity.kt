/*
 * Base screen that hosts a rating profile fragment and acts on its outcome. On proceed it opens
 * the real rating screen and closes; on failure it shows a toast or an error dialog and then
 * closes. Subclasses supply the fragment and the next screen. Fragments are looked up by the tags
 * "fragment" and "errorDialog", so after the activity is recreated the restored ones are reused
 * and their listeners attached again. The fragment's listener is a RatingListenerAdapter over this
 * activity only while the activity is resumed.
 */
package com.welmelio.guudjob.userinterface.rating.router

import android.os.Bundle
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.dialog2.MessageDialogFragment
import app.rating.profile.BaseRatingFragment
import app.rating.profile.RatingListenerAdapter
import com.guudjob.qpeople.R

abstract class BaseRouterActivity : AppCompatActivity() {

    private companion object

    private val finishCallback: MessageDialogFragment.DismissListener by lazy {
        MessageDialogFragment.DismissListener {
            finish()
        }
    }

    private fun getFragment(): BaseRatingFragment? {
        return supportFragmentManager.findFragmentByTag("fragment") as BaseRatingFragment?
    }

    private fun getErrorDialog(): MessageDialogFragment? {
        return supportFragmentManager.findFragmentByTag("errorDialog") as? MessageDialogFragment
    }

    protected abstract fun launchRatingScreen()

    protected abstract fun createFragment(): Fragment

    /**
     * Adds the fragment only when none carries the tag yet, so a recreated activity keeps the
     * restored fragment instead of stacking a second one.
     */
    private fun ensureFragment() {
        if (getFragment() == null) {
            val fragment = createFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.routerFragmentContainer, fragment, "fragment")
                .commit()
        }
    }

    private fun showErrorDialog(@StringRes titleRes: Int, @StringRes messageRes: Int) {
        val fragment = MessageDialogFragment.newTitledMessage(getString(titleRes), getString(messageRes))
        fragment.setListener(finishCallback)
        fragment.show(supportFragmentManager, "errorDialog")
    }

    /**
     * Starts the next screen before finishing, so the router does not stay in the back stack.
     */
    fun proceed() {
        launchRatingScreen()
        finish()
    }

    fun handleErrorCode(errorCode: Int) {
        // Codes 15 and 16 show a titled dialog that finishes the activity when dismissed. Any
        // other code, or a dialog that is already showing, gives a long toast and finishes at
        // once.
        if (errorCode == 15 && getErrorDialog() == null) {
            // This error occurs when trying to acknowledge again
            showErrorDialog(R.string.error_cannot_acknowledge_again_title,
                R.string.error_cannot_acknowledge_again_message)
        } else if (errorCode == 16 && getErrorDialog() == null) {
            showErrorDialog(R.string.error_no_acknowledgements_left_title,
                R.string.error_no_acknowledgements_left_message)
        } else {
            Toast.makeText(this, R.string.cannot_rate_error, Toast.LENGTH_LONG).show()
            finish()
        }
    }

    fun showPermissionDenied() {
        Toast.makeText(this, R.string.error_permission_denied_to_view_resource, Toast.LENGTH_LONG).show()
        finish()
    }

    fun showNetworkError() {
        Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
        finish()
    }

    fun showGenericError() {
        Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_router)

        ensureFragment()

        // Attaches the finish callback again to a dialog restored by the fragment manager, so
        // dismissing it still closes the activity.
        getErrorDialog()?.setListener(finishCallback)
    }

    override fun onDestroy() {
        super.onDestroy()

        getErrorDialog()?.setListener(null)
    }

    override fun onPause() {
        super.onPause()

        getFragment()?.setListener(null)
    }

    override fun onResume() {
        super.onResume()

        getFragment()?.setListener(RatingListenerAdapter(this))
    }

}
