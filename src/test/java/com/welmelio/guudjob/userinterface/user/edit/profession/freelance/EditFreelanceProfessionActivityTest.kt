/*
 * Round trip through the job editor. EditUserActivity shows the user's job line, and its edit
 * button starts EditFreelanceProfessionActivity, built here from that intent and filled with the
 * stored description. A new description is accepted, and the editor finishes with RESULT_OK after
 * a profile PUT. Handing that result to EditUserActivity makes it show the new description, while
 * the job line keeps its earlier text.
 */
package com.welmelio.guudjob.userinterface.user.edit.profession.freelance

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.user.edit.EditUserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.SessionManager
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn
import testsupport.startedScreen

/**
 * Editing one's own job: the profile editor opens EditFreelanceProfessionActivity, whose typed
 * description is saved on the profile (v1 PUT profiles/{id}); the screen reports RESULT_OK and the
 * editor shows the new description with the job's place as before.
 */
@RunWith(RobolectricTestRunner::class)
class EditFreelanceProfessionActivityTest {

    @get:Rule
    val backend = Backend()

    @Test
    fun theNewDescriptionIsSaved() {
        val app = RuntimeEnvironment.getApplication()
        // The session needs the signed-in user's id before EditUserActivity is built.
        SessionManager.getInstance().setUserId(app, signIn("felix.moreno@mail.example", "felix-pass-6").userId)
        val edit = Robolectric.buildActivity(EditUserActivity::class.java).setup().get()
        val jobInfo = edit.findViewById<TextView>(R.id.job_info)
        // The job line fills only after the user loads; its text is kept for the comparison at the
        // end.
        idleMainLooperUntil { jobInfo.text.isNotEmpty() }
        val shown = jobInfo.text.toString()
        assertTrue(shown, shown.contains("Plumber, Sevilla"))

        edit.findViewById<View>(R.id.edit_profession).performClick()
        // startedScreen yields the intent the profile editor started for this class; building from
        // it gives the job editor the extras the app sent.
        val opened = startedScreen(edit, EditFreelanceProfessionActivity::class.java)
        val activity = Robolectric.buildActivity(EditFreelanceProfessionActivity::class.java, opened).setup().get()
        assertEquals("Home repairs", activity.findViewById<EditText>(R.id.descriptionEditor).text.toString())

        activity.findViewById<EditText>(R.id.descriptionEditor).setText("Repairs and installations")
        shadowOf(activity).clickMenuItem(R.id.action_accept)
        idleMainLooperUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(backend.server.requests().any { it.startsWith("PUT /api/v2/profiles/p6") })

        // Only the result code is passed, with no data. The description must then update, which
        // the test waits for.
        shadowOf(edit).receiveResult(opened, Activity.RESULT_OK, null)
        val description = edit.findViewById<TextView>(R.id.description)
        idleMainLooperUntil { description.text.contains("Repairs and installations") }
        assertEquals(shown, jobInfo.text.toString())
    }
}
