/*
 * ChangeJobCoordinatorActivity starts the job picker during setup(), so each test takes that
 * pending intent at once, with no wait, and answers it. An answer of RESULT_OK with a parcelled
 * item leads to a PUT for the id given in "profileId", and the screen finishes with RESULT_OK. An
 * answer of RESULT_CANCELED with no data makes it finish with that code and send nothing.
 */
package com.welmelio.guudjob.userinterface.user.edit.profession.employee.changeJob

import android.app.Activity
import android.content.Intent
import com.welmelio.guudjob.userinterface.search.job.JobSearchActivity
import android.os.Parcel
import com.welmelio.guudjob.userinterface.search.job.JobSearchItem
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

/**
 * Changing one's job: ChangeJobCoordinatorActivity opens the job picker, saves the
 * picked job on the profile (v2 PUT profiles/{id} with profile[job_id]) and reports RESULT_OK;
 * backing out of the picker changes nothing.
 */
@RunWith(RobolectricTestRunner::class)
class ChangeJobCoordinatorActivityTest {

    @get:Rule
    val backend = Backend()

    /** The row the picker returns, as it arrives in the result: parcelled. */
    private fun pickedJob(id: String, name: String): JobSearchItem {
        // Rewinding to 0 before createFromParcel lets CREATOR read the id and name just written.
        // The parcel is recycled afterwards.
        val parcel = Parcel.obtain()
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.setDataPosition(0)
        return JobSearchItem.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    /**
     * The PUT path is checked for this "profileId" value.
     */
    private fun start() = Robolectric.buildActivity(
        ChangeJobCoordinatorActivity::class.java, Intent().putExtra("profileId", "p2")
    ).setup().get()

    @Test
    fun thePickedJobIsSavedOnTheProfile() {
        signIn("bruno.costa@acme-iberia.example", "bruno-pass-2")
        val activity = start()

        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(JobSearchActivity::class.java.name, picker.intent.component!!.className)
        val plumber = pickedJob("j4", "Plumber")
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("result", plumber))
        // The save is asynchronous, so the test waits for the screen to finish before reading its
        // result.
        idleMainLooperUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(backend.server.requests().any { it.startsWith("PUT /api/v2/profiles/p2") })
    }

    @Test
    fun backingOutOfThePickerChangesNothing() {
        signIn("bruno.costa@acme-iberia.example", "bruno-pass-2")
        val activity = start()

        val picker = shadowOf(activity).nextStartedActivityForResult
        // The cancel is checked right after delivery, with no looper idling: the screen finishes,
        // reports RESULT_CANCELED and has logged no PUT.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null)

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertTrue(backend.server.requests().none { it.startsWith("PUT") })
    }
}
