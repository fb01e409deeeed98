package com.welmelio.guudjob.userinterface.splash

import app.analytics.Analytics
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.deeplinking.factory.UnknownDeepLinkException
import app.common.Logger
import app.common.PushMessageParser
import app.deeplink.DeepLink
import deeplink.PushDeepLinkFactory
import deeplink.UriDeepLinkParser
import app.errordialog.ErrorDialogFragment
import preferences.AppPreferences
import app.dialog2.PushExtrasChecker
import security.RootChecker
import java.lang.ref.WeakReference

/**
 * Entry screen that resolves a deep link from the intent, warns logged-in users on rooted devices,
 * then hands off to the splash fragment.
 */
internal class SplashActivity : AppCompatActivity() {

    private var deepLink: DeepLink? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)

        if (savedInstanceState == null) {
            // Launch is counted only on a fresh start, not when recreated after a configuration
            // change.
            Analytics.getInstance().trackLaunch()
        }

        startFlow()
    }

    override fun onResume() {
        super.onResume()

        // The dismiss listener is dropped on pause and set again on resume, since a restored
        // dialog does not keep it; dismissing the dialog closes the splash.
        findPlayServicesDialog()?.setOnDismissListener(DialogDismissListener(this))
    }

    override fun onPause() {
        super.onPause()

        findPlayServicesDialog()?.setOnDismissListener(null)
    }

    private fun findPlayServicesDialog(): ErrorDialogFragment? {
        return supportFragmentManager.findFragmentByTag("playServicesErrorDialogFragment")
                as ErrorDialogFragment?
    }

    // region Deep Links
    private fun parseDeepLink() {
        // Check deep links (from external links)
        intent.data?.let {
            val deepLinkParser = UriDeepLinkParser()
            deepLink = deepLinkParser.parse(it)
        }
    }

    // endregion

    // region Flow
    private fun startFlow() {

        // Only logged-in users see the rooted device warning; the root check is skipped when
        // logged out.
        if (checkSessionState() && RootChecker(this).isRooted()) {
            showRootedDeviceDialog()
        } else {
            proceedToNext()
        }
    }

    private fun proceedToNext() {
        // Proceed wit splash screen

        readLaunchIntent()

        // If this was launched by auto login from email cofirmation is somehow teh case we want to proceed with
        // the login process.
        val autoEmailLogin = intent.getBooleanExtra("autoEmailLogin", false)
        showSplashFragment(autoEmailLogin)
    }

    private fun finishActivity() {
        finish()
    }

    private fun showPlayServicesDialog(resultCode: Int) {
        // Check if we're already showing the fragment
        if (findPlayServicesDialog() != null) {
            return
        }

        // The request code 99 must match the one checked in onActivityResult.
        val errorFragment = ErrorDialogFragment.newInstance(resultCode, 99)

        // Setup a listener sho we can decide what to do when the dialog is dismissed.
        errorFragment.setOnDismissListener(DialogDismissListener(this))

        // Show dialog
        errorFragment.show(supportFragmentManager, "playServicesErrorDialogFragment")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Back from the play services error dialog: restart the splash checks.
        if (requestCode == 99) {
            // Coming back from resolving the services problem restarts the splash checks rather
            // than restarting the activity.
            findSplashFragment()?.restartPresenter()
        }
    }

    private fun checkSessionState(): Boolean {
        return AppPreferences.getInstance(this).isLoggedIn()
    }

    private fun showRootedDeviceDialog() {
        MaterialDialog(this).apply {
            title(R.string.rooted_device_title)

            message(R.string.rooted_device_message)

            positiveButton(R.string.rooted_device_continue) {
                // Continuing clears the stored warning flag and resumes the normal flow.
                AppPreferences.getInstance(this@SplashActivity).setRootWarningShown(false)
                proceedToNext()
            }

            negativeButton(R.string.popup_main_exit) {
                finish()
            }

        }.show()
    }
    // endregion

    // region Fragment
    private fun createSplashFragment(autoEmailLogin: Boolean): SplashFragment {
        // Copied to a local so the null check and the use see the same value.
        val link = deepLink
        return if (link == null) {
            SplashFragment.newInstanceWithAutoLogin(autoEmailLogin)
        } else {
            SplashFragment.newInstanceWithDeepLink(link, autoEmailLogin)
        }
    }

    private fun findSplashFragment(): SplashFragment? {
        return supportFragmentManager.findFragmentByTag("splashFragment")
                as SplashFragment?
    }

    private fun showSplashFragment(autoEmailLogin: Boolean) {
        // Check if we're already showing the fragment
        if (findSplashFragment() != null) {
            // The fragment survives recreation, so a second one is not added; its listener is
            // pointed at this activity instead.
            findSplashFragment()?.setListener(FragmentCallbacks(this))
            return
        }

        val splashFragment = createSplashFragment(autoEmailLogin)

        // Setup a listener so we can decide what to do when the fragment finishes work
        splashFragment.setListener(FragmentCallbacks(this))

        supportFragmentManager.beginTransaction()
                .replace(R.id.splash_fragment_container,
                        splashFragment,
                        "splashFragment")
                .commit()
    }

    // endregion

    // region Push Messages

    // region Launch Intent
    private fun readLaunchIntent() {
        // Launch intent may contain the deep link itself or the push extras it is built from.
        val launchIntent = intent

        val extras = launchIntent.extras

        // First check for our own deep link
        deepLink = intent.getParcelableExtra("deepLink")

        // Order: own deep link, then push navigation extras, then the intent URI.
        if (deepLink == null) {
            if (extras == null) {
                // Check deep links (from external links)
                parseDeepLinkSafely()
            } else {
                val extrasChecker = PushExtrasChecker()
                if (extrasChecker.hasNavigationExtras(extras)) {
                    // Push notification
                    handlePushMessage(extras)
                } else {
                    // Check deep links (from external links)
                    parseDeepLinkSafely()
                }
            }
        }
    }

    private fun handlePushMessage(bundle: Bundle) {

        try {
            val deepLinkFactory = PushDeepLinkFactory()
            val pushMessage = PushMessageParser.parseBundle(bundle)
            // Any error while building from the push message is logged and deepLink stays null.
            deepLink = deepLinkFactory.fromPushMessage(pushMessage)
        } catch (e: Exception) {
            // Ignore unknown deep links.
            Logger.logError(TAG, e)
        }

        // No deep link could be built from the push message, fall back to the intent data.
        if (deepLink == null) {
            // A push without a usable link still falls back to the intent data.
            parseDeepLinkSafely()
        }
    }

    private fun parseDeepLinkSafely() {
        try {
            // An unrecognised URI is logged and leaves deepLink unchanged, so splash starts
            // without one.
            parseDeepLink()
        } catch (e: UnknownDeepLinkException) {
            // Handle malformed deep links
            Logger.logError(TAG, e)
        }
    }
    // endregion

    // endregion

    private class FragmentCallbacks constructor(activity: SplashActivity)
        : SplashFragment.SplashListener {

        /**
         * Weak references keep these callbacks from holding the activity after it is destroyed;
         * events then are ignored.
         */
        private val activityRef = WeakReference<SplashActivity>(activity)

        override fun onFinished() {
            activityRef.get()?.finishActivity()
        }

        override fun onError(resultCode: Int) {
            activityRef.get()?.showPlayServicesDialog(resultCode)
        }
    }

    private class DialogDismissListener constructor(activity: SplashActivity)
        : DialogInterface.OnDismissListener {

        private val activityRef = WeakReference<SplashActivity>(activity)

        override fun onDismiss(dialogInterface: DialogInterface) {
            activityRef.get()?.finish()
        }
    }

    companion object {

        private val TAG = SplashActivity::class.java.simpleName
    }
}
