/*
 * ToEmployeeProfessionActivity is started with "p6" in "profileId", and its fab opens the place
 * picker. That picker is built as an activity from the request intent, a company name is typed
 * into its only field and sent with IME done, and its result is handed back. The company field
 * then shows the name. Accepting posts to_company for that profile, and the screen finishes with
 * RESULT_OK.
 */
package com.welmelio.guudjob.userinterface.user.edit.profession.toEmployee

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.google.android.libraries.places.compat.ui.PlaceAutocompleteActivity
import com.guudjob.qpeople.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn

/**
 * Becoming an employee: one's own job moves to the company picked in the place picker
 * (its stand-in, typed as the user would) through v1 profiles/{id}/to_company, and the screen
 * reports RESULT_OK. Opening the form shows no error.
 */
@RunWith(RobolectricTestRunner::class)
class ToEmployeeProfessionActivityTest {

    @get:Rule
    val backend = Backend()

    @Test
    fun theJobMovesToThePickedCompany() {
        signIn("felix.moreno@mail.example", "felix-pass-6")
        val activity = Robolectric.buildActivity(
            ToEmployeeProfessionActivity::class.java, Intent().putExtra("profileId", "p6")
        ).setup().get()
        // No toast right after setup shows that opening the form raised no error.
        assertNull(ShadowToast.getLatestToast())

        activity.findViewById<android.view.View>(R.id.fab).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        val place = Robolectric.buildActivity(PlaceAutocompleteActivity::class.java, request.intent).setup().get()
        // The place screen's text field is the first child of its content view; IME_ACTION_DONE
        // commits the typed query.
        val field = place.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as EditText
        field.setText("Acme Iberia")
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        shadowOf(activity).receiveResult(request.intent, shadowOf(place).resultCode, shadowOf(place).resultIntent)
        assertEquals("Acme Iberia", activity.findViewById<TextView>(R.id.companyEditor).text.toString())

        shadowOf(activity).clickMenuItem(R.id.action_accept)
        // The move is asynchronous, so the result code is read only after the screen finishes.
        idleMainLooperUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(backend.server.requests().any { it.startsWith("POST /api/v2/profiles/p6/to_company") })
    }
}
