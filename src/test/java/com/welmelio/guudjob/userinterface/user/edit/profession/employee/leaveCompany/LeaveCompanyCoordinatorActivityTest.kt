/*
 * LeaveCompanyCoordinatorActivity shows an AlertDialog as soon as it is set up. Each test presses
 * one of the dialog's buttons and waits for the screen to finish. Then it reads the current user
 * again to see whether the main company changed: confirming sends the leave request and clears
 * mainCompanyId, and refusing keeps "c1" and reports RESULT_CANCELED.
 */
package com.welmelio.guudjob.userinterface.user.edit.profession.employee.leaveCompany

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn
import testsupport.loadUser

/**
 * Leaving the company: LeaveCompanyCoordinatorActivity asks for confirmation, then the
 * profile leaves its company (v2 profiles/{id}/leave_company) and the screen reports RESULT_OK;
 * refusing leaves everything as it was.
 */
@RunWith(RobolectricTestRunner::class)
class LeaveCompanyCoordinatorActivityTest {

    @get:Rule
    val backend = Backend()

    private fun start() = Robolectric.buildActivity(
        LeaveCompanyCoordinatorActivity::class.java, Intent().putExtra("profileId", "p2")
    ).setup().get()

    @Test
    fun aConfirmedLeaveTakesTheProfileOutOfTheCompany() {
        signIn("bruno.costa@acme-iberia.example", "bruno-pass-2")
        val activity = start()

        // The latest AlertDialog is the confirmation shown during setup().
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMainLooperUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(backend.server.requests().any { it.startsWith("POST /api/v1/profiles/p2/leave_company") })
        // Read after the screen finishes, so the user is loaded again after the leave request.
        assertNull(bruno().mainCompanyId)
    }

    @Test
    fun refusingKeepsTheCompany() {
        signIn("bruno.costa@acme-iberia.example", "bruno-pass-2")
        val activity = start()

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleMainLooperUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertEquals("c1", bruno().mainCompanyId)
    }

    /**
     * Loads the current user anew on each call, so each assertion sees what the server holds after
     * the dialog's outcome.
     */
    private fun bruno() = loadUser { fetchCurrentUser(it) }
}
