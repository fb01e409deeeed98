/*
 * Exercises CreateEmployeeProfessionActivity's two pickers and its save. The job picker is never
 * run: its result is a JobSearchItem rebuilt from a Parcel, the form it takes between activities.
 * The place picker is built as a real activity from the request intent. A company name is typed
 * into its only field and sent with the IME done action, and its result is passed back. Saving
 * goes through the accept menu item, and the test checks the finish code and the request log.
 */
package com.welmelio.guudjob.userinterface.user.edit.profession.employee

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.google.android.libraries.places.compat.ui.PlaceAutocompleteActivity
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.search.job.JobSearchActivity
import com.welmelio.guudjob.userinterface.search.job.JobSearchItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

/**
 * Adding a job at a company: the job comes from the job picker, the company from the
 * place picker (its stand-in, typed as the user would), and saving creates the profile (v1
 * profiles/create_professional). Saving without a company is refused on the form.
 */
@RunWith(RobolectricTestRunner::class)
class CreateEmployeeProfessionActivityTest {

    @get:Rule
    val backend = Backend()

    /**
     * Writes the id, then the name, and rewinds to position 0, so CREATOR reads back the two
     * strings just written; this relies on CREATOR reading them in that order. The parcel is
     * recycled once the item exists.
     */
    private fun pickedJob(id: String, name: String): JobSearchItem {
        val parcel = Parcel.obtain()
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.setDataPosition(0)
        return JobSearchItem.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    private fun pickJob(activity: CreateEmployeeProfessionActivity) {
        // A click on the job field starts JobSearchActivity for a result, answered here at once
        // with RESULT_OK and the item under "result".
        activity.findViewById<TextView>(R.id.jobEditor).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(JobSearchActivity::class.java.name, picker.intent.component!!.className)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putExtra("result", pickedJob("j1", "Software engineer")))
    }

    @Test
    fun aJobAtAPickedCompanyIsCreated() {
        signIn("felix.moreno@mail.example", "felix-pass-6")
        val activity = Robolectric.buildActivity(CreateEmployeeProfessionActivity::class.java).setup().get()
        pickJob(activity)

        activity.findViewById<TextView>(R.id.placeEditor).performClick()
        val placeRequest = shadowOf(activity).nextStartedActivityForResult
        val place = Robolectric.buildActivity(PlaceAutocompleteActivity::class.java, placeRequest.intent).setup().get()
        // The place screen's content view holds its text field as the first child. Typing, then
        // sending IME_ACTION_DONE, commits the query as a keyboard would.
        val field = place.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as EditText
        field.setText("Acme Iberia")
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // The code and intent recorded on the place screen go back to the form, whose place field
        // must then show the typed name.
        shadowOf(activity).receiveResult(placeRequest.intent, shadowOf(place).resultCode, shadowOf(place).resultIntent)
        assertEquals("Acme Iberia", activity.findViewById<TextView>(R.id.placeEditor).text.toString())

        shadowOf(activity).clickMenuItem(R.id.action_accept)
        // The save completes asynchronously, so the result code is read only after the screen
        // finishes.
        idleMainLooperUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(backend.server.requests().any { it.startsWith("POST /api/v3/profiles/create_professional") })
    }

    @Test
    fun withoutACompanyNothingIsSent() {
        signIn("felix.moreno@mail.example", "felix-pass-6")
        val activity = Robolectric.buildActivity(CreateEmployeeProfessionActivity::class.java).setup().get()
        pickJob(activity)

        // With a job but no place, accept marks the place field with an error, and no
        // create_professional request is logged.
        shadowOf(activity).clickMenuItem(R.id.action_accept)

        assertNotNull(activity.findViewById<TextInputLayout>(R.id.placeInputLayout).error)
        assertTrue(backend.server.requests().none { it.contains("create_professional") })
    }
}
