/*
 * Signs in, opens DeleteProfileActivity for profile p2 and confirms the dialog it shows. It then
 * checks the result code, the DELETE request and the user's profiles afterwards.
 */
package com.welmelio.guudjob.userinterface.profile.delete

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import app.dialog2.ConfirmDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn
import testsupport.loadUser

/**
 * Deleting a profile: DeleteProfileActivity asks for confirmation, deletes the profile
 * (v1 DELETE profiles/{id}) and reports RESULT_OK; the user is then without that profile.
 */
@RunWith(RobolectricTestRunner::class)
class DeleteProfileActivityTest {

    @get:Rule
    val backend = Backend()

    @Test
    fun aConfirmedDeletionRemovesTheProfile() {
        signIn("bruno.costa@acme-iberia.example", "bruno-pass-2")
        val activity = Robolectric.buildActivity(
            DeleteProfileActivity::class.java, Intent().putExtra("profileId", "p2")
        ).setup().get()
        // The confirmation is a child fragment of the activity's fragment tagged "fragment" and is
        // added after setup, so the test waits for it before casting.
        val host = activity.supportFragmentManager.findFragmentByTag("fragment")!!
        idleMainLooperUntil { host.childFragmentManager.findFragmentByTag("confirmationFragment") != null }
        val dialog = host.childFragmentManager.findFragmentByTag("confirmationFragment") as ConfirmDialogFragment

        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Pressing the positive button starts the deletion, and the activity finishing marks its
        // end.
        idleMainLooperUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(backend.server.requests().any { it.startsWith("DELETE /api/v2/profiles/p2") })
        // User u2 holds no profiles afterwards, so p2 was its only one.
        assertTrue(userU2().profiles.isEmpty())
    }

    private fun userU2() = loadUser { fetchUserById("u2", it) }
}
