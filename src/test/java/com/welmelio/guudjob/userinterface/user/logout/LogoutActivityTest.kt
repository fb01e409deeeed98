package com.welmelio.guudjob.userinterface.user.logout

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.dialog2.ConfirmDialogFragment
import com.guudjob.qpeople.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import session.SessionManager
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn

/**
 * Log out: LogoutActivity asks for confirmation; confirmed, it clears the stored session and
 * restarts the app at its launcher, so the splash opens the sign-in. The server's logout (v1
 * DELETE logout) carries the device's instance id; this host has no Google Play services to issue
 * one, so the logout ends locally, as the app does on a device without it. Declined, nothing ends.
 */
@RunWith(RobolectricTestRunner::class)
class LogoutActivityTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()
    private val session = SessionManager.getInstance()

    private fun confirmationDialog(activity: LogoutActivity): AlertDialog {
        val fragment = activity.supportFragmentManager.findFragmentByTag("logoutFragment")!!
        ShadowLooper.idleMainLooper()
        val dialog = fragment.childFragmentManager.findFragmentByTag("confirmationDialog") as ConfirmDialogFragment
        return dialog.dialog as AlertDialog
    }

    @Test
    fun aConfirmedLogoutEndsTheSessionAndRestartsAtTheLauncher() {
        signIn(ANA, ANA_PASSWORD)
        val activity = Robolectric.buildActivity(LogoutActivity::class.java).setup().get()

        confirmationDialog(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMainLooperUntil { activity.isFinishing }

        assertFalse(session.isLoggedIn(app))
        assertEquals("", session.getRefreshToken(app))
        val restart = shadowOf(app).nextStartedActivity
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, restart.component)
    }

    @Test
    fun aDeclinedLogoutKeepsTheSession() {
        signIn(ANA, ANA_PASSWORD)
        val activity = Robolectric.buildActivity(LogoutActivity::class.java).setup().get()

        confirmationDialog(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(activity.isFinishing)
        assertTrue(session.isLoggedIn(app))
        assertTrue(backend.server.requests().none { it.contains("/logout") })
    }

    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
    }
}
