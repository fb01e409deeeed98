/*
 * Picks a job and expects it back as the activity result. After sign-in the test starts
 * JobSearchActivity and waits for four rows with the second one bound. It taps that row and checks
 * that the activity finishes with RESULT_OK and a JobSearchItem under "result". The row position
 * ties the test to the order the server returns the jobs in.
 */
package com.welmelio.guudjob.userinterface.search.job

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.qpeople.R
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
 * Picking a job title: JobSearchActivity lists the stand-in's jobs at once (v1
 * jobs/search with the empty query) and returns the row the user taps as its result.
 */
@RunWith(RobolectricTestRunner::class)
class JobSearchActivityTest {

    @get:Rule
    val backend = Backend()

    @Test
    fun theTappedJobIsReturned() {
        signIn("bruno.costa@acme-iberia.example", "bruno-pass-2")
        // visible() attaches the window, so the list can be laid out and its view holders found.
        val activity = Robolectric.buildActivity(JobSearchActivity::class.java).setup().visible().get()
        val list = activity.findViewById<RecyclerView>(R.id.common_search_recycler_view)

        idleMainLooperUntil {
            // Measuring and laying out on every poll lets rows bind once items arrive after the
            // first layout.
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
            (list.adapter?.itemCount ?: 0) == 4 && list.findViewHolderForAdapterPosition(1) != null
        }
        // startsWith ignores the query string and the status of the logged request.
        assertTrue(backend.server.requests().any { it.startsWith("GET /api/v1/jobs/search") })
        // Position 1 is the second row, whose id and title are checked below.
        list.findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<android.view.View>(R.id.search_result_common_parent).performClick()
        // Choosing a row sets the result and finishes the activity, and the wait ends when
        // isFinishing turns true.
        idleMainLooperUntil { activity.isFinishing }

        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The !! fails the test if the result intent has no "result" extra.
        val item = result.resultIntent.getParcelableExtra<JobSearchItem>("result")!!
        assertEquals("j2", item.id)
        assertEquals("Product manager", item.title)
    }
}
