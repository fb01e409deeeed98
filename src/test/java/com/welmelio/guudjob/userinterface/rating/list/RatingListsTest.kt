/*
 * Parameterized Robolectric test run once per list screen. Each row of screens() gives the
 * activity class, the one extra it starts with, texts that must appear and one text that must not.
 * The single test signs in, starts the screen and waits until its ratings list is visible. It then
 * lays the list out so rows exist, gathers every text in it and checks both kinds of text. Adding
 * a screen means adding a row whose class extends RatingsActivity and whose layout has the
 * ratingsView id.
 */
package com.welmelio.guudjob.userinterface.rating.list

import android.content.Intent
import android.view.View
import app.ratings.RatingsActivity
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.rating.list.performed.acknowledgements.AcknowledgementsPerformedActivity
import com.welmelio.guudjob.userinterface.rating.list.performed.ratings.RatingsPerformedActivity
import com.welmelio.guudjob.userinterface.rating.list.received.acknowledgement.ReceivedAcknowledgementsActivity
import com.welmelio.guudjob.userinterface.rating.list.received.external.RatingsReceivedActivity
import com.welmelio.guudjob.userinterface.rating.list.received.internal.InternalRatingsReceivedActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn
import testsupport.texts

/**
 * Browse ratings received or given: each list screen shows what the stand-in holds for
 * its profile or user, and only that (a received list leaves out what the user gave, and the
 * other way round). Each screen reads its own path.
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
class RatingListsTest(
    private val screen: Class<out RatingsActivity>,
    private val extra: Pair<String, String>,
    private val shown: List<String>,
    private val notShown: String,
) {

    @get:Rule
    val backend = Backend()

    @Test
    fun theListShowsTheStandInsItems() {
        signIn("ana.garcia@acme-iberia.example", "ana-pass-1")
        val app = RuntimeEnvironment.getApplication()
        // extra.first is the key, profileId or userId by screen, and extra.second the id it
        // carries.
        val activity = Robolectric.buildActivity(screen, Intent(app, screen).putExtra(extra.first, extra.second)).setup().get()

        // The wait uses visibility as the sign of a loaded list, since rows are only looked at
        // after it.
        idleMainLooperUntil { activity.findViewById<View>(R.id.ratingsView)?.visibility == View.VISIBLE }
        val texts = activity.findViewById<View>(R.id.ratingsView).run {
            // Rows are bound only once the RecyclerView is measured and laid out. Then texts() can
            // read them.
            measure(0, 0)
            // A height of 5000 pixels leaves room for every row of these short lists, so none is
            // left unbound.
            layout(0, 0, 1080, 5000)
            texts()
        }
        // contains lets a row carry quotes or other text around the expected words, and the
        // message lists every text found.
        shown.forEach { assertTrue("$it not in $texts", texts.any { text -> text.contains(it) }) }
        // One absent text per screen checks that the list keeps to its own side, received or
        // given, and the message again prints all texts.
        assertFalse("$notShown in $texts", texts.any { it.contains(notShown) })
    }

    /**
     * Each array must follow constructor order (screen class, extra, shown texts, text not shown),
     * because the runner passes it positionally.
     */
    companion object {
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun screens() = listOf(
            // Ana's profile p1: Félix's client rating; she rated Félix herself.
            arrayOf(RatingsReceivedActivity::class.java, "profileId" to "p1",
                listOf("Fixed our app in a day"), "Punctual and tidy"),
            // Bruno's internal rating of Ana; Ana's of Bruno is one she gave.
            arrayOf(InternalRatingsReceivedActivity::class.java, "profileId" to "p1",
                listOf("Great code reviews"), "Keeps the team focused"),
            // Acknowledgements Ana (u1) received; the one she gave Carla is not among them.
            arrayOf(ReceivedAcknowledgementsActivity::class.java, "profileId" to "u1",
                listOf("Thanks for the release weekend", "Thanks for the sales app fix"), "The demo went great"),
            // Félix (u6) gave a client rating and an open rating of the company.
            arrayOf(RatingsPerformedActivity::class.java, "userId" to "u6",
                listOf("Fixed our app in a day", "Friendly front desk"), "Punctual and tidy"),
            // Acknowledgements Ana gave.
            arrayOf(AcknowledgementsPerformedActivity::class.java, "userId" to "u1",
                listOf("The demo went great"), "Thanks for the release weekend"),
        )
    }
}
