/*
 * Reaches LogoutActivity from the home screen, by the intent the side-menu row actually sends. The
 * activity hosts a fragment tagged "logoutFragment", which shows a ConfirmDialogFragment tagged
 * "confirmationDialog" in its child fragment manager. confirmationDialog() digs that out so its
 * buttons can be pressed. Confirming must leave no session, an empty refresh token and a start of
 * the package's launcher activity. Declining finishes the screen with the session kept and no
 * logout request.
 */
package com.welmelio.guudjob.userinterface.user.logout

import android.app.Activity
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import session.SessionManager
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.openHome
import testsupport.sideMenuRow
import testsupport.startedScreen

/**
 * Log out, from the side menu's "Log out" row: LogoutActivity asks for confirmation; confirmed, it
 * clears the stored session and restarts the app at its launcher, so the splash opens the sign-in.
 * The server's logout (v1 DELETE logout) carries the device's instance id; this host has no Google
 * Play services to issue one, so the logout ends locally, as the app does on a device without it.
 * Declined, nothing ends.
 */
@RunWith(RobolectricTestRunner::class)
// Its own sandbox, as the home screen wants (see HomeActivityTest).
@Config(instrumentedPackages = ["home"])
class LogoutActivityTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same singleton the app uses, so its state after the clicks is the app's.
     */
    private val session = SessionManager.getInstance()

    /** Ana's home, whose side-menu row with the words "Log out" starts the log-out screen. */
    private fun logOutFromTheSideMenu(): LogoutActivity {
        val home = openHome(ANA, ANA_PASSWORD)
        home.sideMenuRow(R.string.side_menu_logout).performClick()
        // startedScreen asserts that home started LogoutActivity and returns that intent to build
        // it from.
        return Robolectric.buildActivity(LogoutActivity::class.java, startedScreen(home, LogoutActivity::class.java)).setup().get()
    }

    private fun confirmationDialog(activity: LogoutActivity): AlertDialog {
        val fragment = activity.supportFragmentManager.findFragmentByTag("logoutFragment")!!
        // Fragment transactions commit on the main looper, so it is idled before the child dialog
        // is looked up; without this, the lookup can return null and the cast fails.
        ShadowLooper.idleMainLooper()
        val dialog = fragment.childFragmentManager.findFragmentByTag("confirmationDialog") as ConfirmDialogFragment
        return dialog.dialog as AlertDialog
    }

    @Test
    fun aConfirmedLogoutEndsTheSessionAndRestartsAtTheLauncher() {
        val activity = logOutFromTheSideMenu()

        confirmationDialog(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMainLooperUntil { activity.isFinishing }

        assertFalse(session.isLoggedIn(app))
        assertEquals("", session.getRefreshToken(app))
        // The launcher class comes from the package manager rather than a fixed name, and
        // startedScreen asserts that the logout screen started it.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className
        startedScreen(activity, Class.forName(launcher).asSubclass(Activity::class.java))
    }

    @Test
    fun aDeclinedLogoutKeepsTheSession() {
        val activity = logOutFromTheSideMenu()

        confirmationDialog(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // One idle is enough here; the checks need only the screen to finish, and no server call
        // is expected.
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
