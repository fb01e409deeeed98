package com.welmelio.guudjob.userinterface.rating.detail.regular

import android.content.Intent
import android.widget.TextView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.rating.detail.internal.InternalRatingDetailActivity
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
 * Read a rating and an acknowledgement: the detail screens that links, pushes,
 * lists and timelines open with the "destinationParam" extra, loaded from the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class RegularRatingDetailActivityTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()

    private fun <A : android.app.Activity> comment(type: Class<A>, id: String, extras: Intent.() -> Unit = {}): String {
        val intent = Intent(app, type).putExtra("destinationParam", id).apply(extras)
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        try {
            idleMainLooperUntil { activity.findViewById<TextView>(R.id.rating_detail_comment)?.text?.isNotEmpty() == true }
        } catch (e: IllegalStateException) {
            throw AssertionError("no comment shown; requests: ${backend.server.requests()}", e)
        }
        return activity.findViewById<TextView>(R.id.rating_detail_comment).text.toString()
    }

    @Test
    fun theRatedUserReadsARegularRating() {
        signIn(ANA, ANA_PASSWORD)
        assertEquals("\"Fixed our app in a day\"", comment(RegularRatingDetailActivity::class.java, "r1"))
        assertTrue(backend.server.requests().contains("GET /api/v5/rates/r1 -> 200"))
    }

    @Test
    fun aColleagueReadsAnInternalRating() {
        signIn(ANA, ANA_PASSWORD)
        assertEquals("\"Keeps the team focused\"", comment(InternalRatingDetailActivity::class.java, "r5"))
    }

    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
    }
}
