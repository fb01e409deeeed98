/*
 * Tests UpdateActivity mostly built straight from an intent with its mandatory and storeUrl
 * extras, and once as the splash really launches it. On that path, SplashActivity starts from the
 * launcher intent while the Backend demands a newer minimum version. The next started activity is
 * then caught and used to build UpdateActivity. The store address is rebuilt from the running
 * package name, so the expected value follows whatever package the test runs as.
 */
package com.welmelio.guudjob.userinterface.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.Backend
import testsupport.PlayServicesAvailable
import testsupport.idleMainLooperUntil
import testsupport.texts

/**
 * Update the app: the splash opens UpdateActivity with the store address of the running package
 * ("mandatory" when the version check says so), which tells of the new version. The download
 * button opens the store; a suggested update can be dismissed, a mandatory one cannot; either way
 * the splash gets RESULT_CANCELED back and carries on. MaintenanceActivity and FinishAppActivity
 * are the other ends the splash reaches.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateActivityTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()
    private val storeUrl = "https://play.google.com/store/apps/details?id=" + app.packageName

    /**
     * Builds the screen with the same two extras the splash sets; mandatory decides whether
     * dismissal is offered.
     */
    private fun update(mandatory: Boolean) = Robolectric.buildActivity(UpdateActivity::class.java,
            Intent(app, UpdateActivity::class.java).putExtra("mandatory", mandatory).putExtra("storeUrl", storeUrl))
            .setup().get()

    @Test
    fun theDownloadButtonOpensTheStore() {
        val activity = update(mandatory = false)

        activity.findViewById<View>(R.id.updateDownloadButton).performClick()

        val store = shadowOf(activity).nextStartedActivity
        // The store is opened with a plain ACTION_VIEW on the store address.
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(storeUrl, store.dataString)
    }

    @Test
    fun aSuggestedUpdateCanBeDismissed() {
        val activity = update(mandatory = false)
        val dismiss = activity.findViewById<View>(R.id.updateDismissButton)
        assertEquals(View.VISIBLE, dismiss.visibility)
        // The button's texts are its label alone, the dismiss string.
        assertEquals(listOf(app.getString(R.string.update_dismiss)), dismiss.texts())

        dismiss.performClick()

        assertTrue(activity.isFinishing)
        // Dismissing reports RESULT_CANCELED, the result the splash carries on from.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    @Config(shadows = [PlayServicesAvailable::class])
    fun aMandatoryUpdateFromTheLauncherCannotBeDismissed() {
        backend.server.setMinimumVersion(1, "99.0.0")
        // Started from the launcher intent, so the splash runs its full start path.
        Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        var next: Intent? = null
        // The also block captures the first non-null started intent while the condition is being
        // tested.
        idleMainLooperUntil { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        val activity = Robolectric.buildActivity(UpdateActivity::class.java, next).setup().get()

        assertEquals(storeUrl, next!!.getStringExtra("storeUrl"))
        // The whole content shows exactly three texts in order, the message and then the download
        // and dismiss labels, even though dismiss is hidden below.
        assertEquals(listOf(R.string.update_message, R.string.update_download, R.string.update_dismiss).map { app.getString(it) },
                activity.findViewById<View>(android.R.id.content).texts())
        // INVISIBLE rather than GONE, so the button keeps its place and its text still shows up in
        // the list above.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.updateDismissButton).visibility)
    }

    @Test
    fun maintenanceOnlyLetsTheUserLeave() {
        val activity = Robolectric.buildActivity(MaintenanceActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.maintenanceCloseButton).performClick()

        assertTrue(activity.isFinishing)
    }

    @Test
    fun finishAppActivityClosesAtOnce() {
        // create() alone is enough, as the activity is already finishing once onCreate has run.
        assertTrue(Robolectric.buildActivity(FinishAppActivity::class.java).create().get().isFinishing)
    }
}
