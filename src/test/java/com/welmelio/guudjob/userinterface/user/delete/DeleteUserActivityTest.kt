/*
 * start opens DeleteUserActivity for user u3, and confirmationOf finds the AlertDialog of the
 * ConfirmDialogFragment shown by the hosting fragment. One test presses the positive button and
 * checks the delete request, the ended session and that signing in again fails. The other presses
 * the negative button, then checks that no DELETE was sent and that the same credentials still
 * work.
 */
package com.welmelio.guudjob.userinterface.user.delete

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import app.dialog2.ConfirmDialogFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import session.SessionManager
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn

/**
 * Deleting one's account: DeleteUserActivity asks for confirmation; confirming deletes the
 * account (v1 DELETE users), ends the session and restarts at the sign-in, and the account can no
 * longer log in. Cancelling deletes nothing.
 */
@RunWith(RobolectricTestRunner::class)
class DeleteUserActivityTest {

    @get:Rule
    val backend = Backend()

    /**
     * The dialog sits in the child fragment manager of the fragment tagged "fragment", not the
     * activity's own, so the lookup goes through that host after waiting for the dialog to be
     * added.
     */
    private fun confirmationOf(activity: DeleteUserActivity): AlertDialog {
        val host = activity.supportFragmentManager.findFragmentByTag("fragment")!!
        idleMainLooperUntil { host.childFragmentManager.findFragmentByTag("confirmationDialog") != null }
        val dialog = host.childFragmentManager.findFragmentByTag("confirmationDialog") as ConfirmDialogFragment
        // The cast expects the dialog fragment's dialog to be an androidx AlertDialog, whose
        // getButton gives the buttons.
        return dialog.dialog as AlertDialog
    }

    /**
     * The userId extra names the account being deleted.
     */
    private fun start(): DeleteUserActivity =
        Robolectric.buildActivity(DeleteUserActivity::class.java, Intent().putExtra("userId", "u3")).setup().get()

    @Test
    fun aConfirmedDeletionEndsTheAccount() {
        signIn("carla.ruiz@acme-iberia.example", "carla-pass-3")
        val activity = start()

        confirmationOf(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Finishing ends the delete flow, and the checks below run only after it.
        idleMainLooperUntil { activity.isFinishing }

        // The trailing space matches the bare users path followed by the arrow, not a longer path
        // under users.
        assertTrue(backend.server.requests().any { it.startsWith("DELETE /api/v1/users ") })
        assertFalse(SessionManager.getInstance().isLoggedIn(RuntimeEnvironment.getApplication()))
        // signIn throws AssertionError when the login is refused, so the throw shows the account
        // can no longer log in.
        assertThrows(AssertionError::class.java) { signIn("carla.ruiz@acme-iberia.example", "carla-pass-3") }
    }

    @Test
    fun aCancelledDeletionKeepsTheAccount() {
        signIn("carla.ruiz@acme-iberia.example", "carla-pass-3")
        val activity = start()

        confirmationOf(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Cancelling sends nothing, so a single idle pass of the main looper runs the dismissal
        // before the checks.
        ShadowLooper.idleMainLooper()

        assertTrue(activity.isFinishing)
        assertTrue(backend.server.requests().none { it.startsWith("DELETE") })
        // signIn throws on a refused login, so reaching the end shows the account still works.
        signIn("carla.ruiz@acme-iberia.example", "carla-pass-3")
    }
}
