package com.welmelio.guudjob.userinterface.rating.detail.regular

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.chat.detail.ChatDetailActivity
import com.welmelio.guudjob.userinterface.rating.detail.internal.InternalRatingDetailActivity
import com.welmelio.guudjob.userinterface.rating.detail.openrating.OpenRatingDetailActivity
import com.welmelio.guudjob.userinterface.rating.list.performed.ratings.RatingsPerformedActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.openProfile
import testsupport.rowShowing
import testsupport.signIn
import testsupport.startedScreen
import testsupport.texts

/**
 * Read a rating and an acknowledgement: the detail screens that links, pushes,
 * lists and timelines open with the "destinationParam" extra, loaded from the stand-in; an internal
 * rating opens from the profile's internal ratings and offers no reply, and an open rating opens
 * from the ratings a user gave and takes a like. A regular rating is reported from its menu.
 */
@RunWith(RobolectricTestRunner::class)
class RegularRatingDetailActivityTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()

    private fun <A : android.app.Activity> open(type: Class<A>, intent: Intent): A {
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        try {
            idleMainLooperUntil { activity.findViewById<TextView>(R.id.rating_detail_comment)?.text?.isNotEmpty() == true }
        } catch (e: IllegalStateException) {
            throw AssertionError("no comment shown; requests: ${backend.server.requests()}", e)
        }
        return activity
    }

    private fun android.app.Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theRatedUserReadsARegularRating() {
        signIn(ANA, ANA_PASSWORD)
        val intent = Intent(app, RegularRatingDetailActivity::class.java).putExtra("destinationParam", "r1")
        val detail = open(RegularRatingDetailActivity::class.java, intent)
        assertEquals("\"Fixed our app in a day\"", detail.text(R.id.rating_detail_comment))
        assertTrue(backend.server.requests().contains("GET /api/v5/rates/r1 -> 200"))
        // The rater's level follows the ranking's points: three ratings given make 30, past Intermediate's 20.
        assertTrue(detail.text(R.id.rating_detail_rating_user_level), detail.text(R.id.rating_detail_rating_user_level).contains("Expert"))
    }

    @Test
    fun theRatedUserReportsARating() {
        signIn(ANA, ANA_PASSWORD)
        val intent = Intent(app, RegularRatingDetailActivity::class.java).putExtra("destinationParam", "r1")
        val detail = open(RegularRatingDetailActivity::class.java, intent)
        shadowOf(detail).clickMenuItem(R.id.action_report_block)
        idleMainLooperUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMainLooperUntil { backend.server.requests().contains("POST /api/v1/rates/r1/report -> 200") }
    }

    @Test
    // A tall screen: the profile's page stacks its sections in one column, the internal ratings below.
    @Config(qualifiers = "h1200dp")
    fun theRatedColleagueReadsAnInternalRatingWithoutAReply() {
        val profile = openProfile(ANA, ANA_PASSWORD, "u1")
        rowShowing("Great code reviews") { profile.findViewById<View>(R.id.internalRatingsContainer)?.findViewById(R.id.ratingsList) }
                .findViewById<View>(R.id.root).performClick()
        val activity = open(InternalRatingDetailActivity::class.java, startedScreen(profile, InternalRatingDetailActivity::class.java))
        assertEquals("\"Great code reviews\"", activity.text(R.id.rating_detail_comment))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rating_detail_reply_button).visibility)
    }

    @Test
    fun anOpenRatingFromTheRatingsAUserGaveIsReadAndLiked() {
        signIn(ANA, ANA_PASSWORD)
        val given = Robolectric.buildActivity(RatingsPerformedActivity::class.java,
                Intent(app, RatingsPerformedActivity::class.java).putExtra("userId", "u6")).setup().get()
        idleMainLooperUntil { given.findViewById<View>(R.id.ratingsView)?.visibility == View.VISIBLE }
        val rows = given.findViewById<RecyclerView>(R.id.ratingsView).apply { measure(0, 0); layout(0, 0, 1080, 5000) }
        rows.children.first { row -> row.texts().any { it.contains("Friendly front desk") } }.findViewById<View>(R.id.root).performClick()

        val detail = Robolectric.buildActivity(OpenRatingDetailActivity::class.java, shadowOf(given).nextStartedActivity).setup().get()
        idleMainLooperUntil { detail.findViewById<TextView>(R.id.comment)?.text?.isNotEmpty() == true }
        assertEquals("Front desk", detail.text(R.id.ratedUserName))
        assertEquals("Acme Iberia", detail.text(R.id.companyName))
        // The like plays a sound, which this host's MediaPlayer only prepares when it knows the media.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        detail.findViewById<View>(R.id.likeButton).performClick()
        idleMainLooperUntil { detail.text(R.id.countLabel) == "1" }
        assertTrue(backend.server.requests().contains("POST /api/v1/void_rates/r6/likes -> 201"))

        // Ana has no chat with the rater yet, so the chat opens for him.
        detail.findViewById<View>(R.id.chatButton).apply { assertTrue(isShown) }.performClick()
        assertEquals("u6", startedScreen(detail, ChatDetailActivity::class.java).getStringExtra("userId"))
    }

    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
    }
}
