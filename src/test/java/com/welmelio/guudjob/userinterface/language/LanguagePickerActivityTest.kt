/*
 * Robolectric tests drive LanguagePickerActivity, which shows a MaterialDialog list of locales.
 * One test lays out the dialog's list so a row can be clicked, then checks the stored locale, the
 * user update in the request log and RESULT_OK. The other presses the negative button and checks
 * for RESULT_CANCELED with no update sent.
 */
package com.welmelio.guudjob.userinterface.language

import android.app.Activity
import com.afollestad.materialdialogs.MaterialDialog
import android.view.View
import com.afollestad.materialdialogs.list.getRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import session.SessionManager
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn

/**
 * Choose the language: the picker offers the languages the server lists (v2 available_locales),
 * and the one picked is kept in the session and sent to the server with the user (v1 PUT
 * users/{id}); the screen then closes with RESULT_OK.
 */
@RunWith(RobolectricTestRunner::class)
class LanguagePickerActivityTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()

    /** Signs in and keeps the user id, as the splash does once it has loaded the user. */
    private fun signInAna() {
        // The user id must be stored before the activity is built, because the update is sent to
        // that user, u1.
        SessionManager.getInstance().setUserId(app, signIn(ANA, ANA_PASSWORD).userId)
    }

    @Test
    fun thePickedLanguageIsKeptAndSentToTheServer() {
        signInAna()
        val activity = Robolectric.buildActivity(LanguagePickerActivity::class.java).setup().get()
        // The dialog appears only after some main-looper work, so the test waits for it to be the
        // latest dialog.
        idleMainLooperUntil { ShadowDialog.getLatestDialog() is MaterialDialog }
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        val options = dialog.getRecyclerView()
        // The list has no real window here, so it is measured and laid out at 1000 by 2000 pixels;
        // without this no view holders exist and the lookup below returns null.
        options.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        options.layout(0, 0, 1000, 2000)

        // Ana's own language (es) comes first; English is the second of the three.
        assertEquals(3, options.adapter!!.itemCount)
        // A single tap on the row is enough: no confirm button is pressed before the screen
        // finishes.
        options.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idleMainLooperUntil { activity.isFinishing }

        // The session keeps the locale as a language code.
        assertEquals("en", SessionManager.getInstance().getLocale(app))
        // The whole request log is the failure message, so a failed check prints every request
        // made.
        assertTrue(backend.server.requests().toString(), backend.server.requests().contains("PUT /api/v3/users/u1 -> 200"))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun cancellingTheDialogChangesNothing() {
        signInAna()
        val activity = Robolectric.buildActivity(LanguagePickerActivity::class.java).setup().get()
        idleMainLooperUntil { ShadowDialog.getLatestDialog() is MaterialDialog }

        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // md_button_negative is material-dialogs' own id for the dialog's negative button.
        dialog.findViewById<View>(com.afollestad.materialdialogs.R.id.md_button_negative).performClick()
        idleMainLooperUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        // The prefix check matches an update of any user id, so no user update of any kind may
        // have been sent.
        assertTrue(backend.server.requests().none { it.startsWith("PUT /api/v3/users/") })
    }

    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
    }
}
