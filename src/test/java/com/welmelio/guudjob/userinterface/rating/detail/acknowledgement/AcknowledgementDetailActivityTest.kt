/*
 * Signs a user in, starts AcknowledgementDetailActivity with the id a1 in the "destinationParam"
 * extra, and waits for the comment to fill. It then checks the quoted text and that the Backend
 * rule's server logged the matching request. The rule is in place before the test body runs, so
 * its log holds every request the screen made.
 */
package com.welmelio.guudjob.userinterface.rating.detail.acknowledgement

import android.content.Intent
import android.widget.TextView
import com.guudjob.qpeople.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn

/**
 * View an acknowledgement: the detail screen that the timeline, notifications, links and
 * pushes 109/103/111 open, loaded from the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AcknowledgementDetailActivityTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theReceiverReadsAnAcknowledgement() {
        signIn(ANA, ANA_PASSWORD)
        // The extra carries the acknowledgement id that the screen loads, which is why the logged
        // path below ends in a1.
        val intent = Intent(app, AcknowledgementDetailActivity::class.java).putExtra("destinationParam", "a1")
        val activity = Robolectric.buildActivity(AcknowledgementDetailActivity::class.java, intent).setup().get()
        // The condition is null-safe, so it stays false instead of throwing while the view is
        // missing or its text is not yet set.
        idleMainLooperUntil { activity.findViewById<TextView>(R.id.rating_detail_comment)?.text?.isNotEmpty() == true }

        // The screen wraps the comment in quotation marks, so the expected text includes them.
        assertEquals("\"Thanks for the release weekend\"", activity.findViewById<TextView>(R.id.rating_detail_comment).text.toString())
        // Log entries read method, path, arrow and status, so an exact match also checks the 200
        // status.
        assertTrue(backend.server.requests().contains("GET /api/v2/internal_recognitions/a1 -> 200"))
    }

    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
    }
}
