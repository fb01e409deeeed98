package com.welmelio.guudjob.userinterface.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import com.guudjob.qpeople.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Update the app: the splash opens UpdateActivity with the store address of the running package
 * ("mandatory" when the version check says so). The download button opens the store; a suggested
 * update can be dismissed, a mandatory one cannot; either way the splash gets RESULT_CANCELED back
 * and carries on. MaintenanceActivity and FinishAppActivity are the other ends the splash reaches.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val storeUrl = "https://play.google.com/store/apps/details?id=" + app.packageName

    private fun update(mandatory: Boolean) = Robolectric.buildActivity(UpdateActivity::class.java,
            Intent(app, UpdateActivity::class.java).putExtra("mandatory", mandatory).putExtra("storeUrl", storeUrl))
            .setup().get()

    @Test
    fun theDownloadButtonOpensTheStore() {
        val activity = update(mandatory = false)

        activity.findViewById<View>(R.id.updateDownloadButton).performClick()

        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(storeUrl, store.dataString)
    }

    @Test
    fun aSuggestedUpdateCanBeDismissed() {
        val activity = update(mandatory = false)
        val dismiss = activity.findViewById<View>(R.id.updateDismissButton)
        assertEquals(View.VISIBLE, dismiss.visibility)

        dismiss.performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun aMandatoryUpdateCannotBeDismissed() {
        val activity = update(mandatory = true)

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
        assertTrue(Robolectric.buildActivity(FinishAppActivity::class.java).create().get().isFinishing)
    }
}
