/*
 * open signs in, stores the user id in the session and lets UserDetailActivity.start send its
 * intent through the application. It builds the activity from that intent and waits for the name
 * to fill. started takes the next intent the activity launched, so each call consumes one. The
 * tests check what the header, job and ratings section show, which screens the picture, action,
 * chat and edit menu start and with which extras, and that nothing starts or opens before a tap.
 */
package com.welmelio.guudjob.userinterface.user.detail.container

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.chat.detail.ChatDetailActivity
import com.welmelio.guudjob.userinterface.common.PictureDetailActivity
import com.welmelio.guudjob.userinterface.rating.router.CreateRegularRatingRouterActivity
import com.welmelio.guudjob.userinterface.user.edit.EditUserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
 * Viewing a profile: UserDetailActivity, started as the home screen and the search start it
 * (UserDetailActivity.start), shows the user (v7 users/{id}), their profile's job and its rating
 * summary (v4 profiles/{id} and its rates); the header picture opens the big picture, and the
 * header's action and the chat button open what they name, the action only when tapped; one's own
 * profile offers editing instead of reporting and shows its rank (v1 ranking/top for its user).
 */
@RunWith(RobolectricTestRunner::class)
class UserDetailActivityTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()

    private fun open(email: String, password: String, userId: String): UserDetailActivity {
        // signIn returns the login result, whose userId is stored in SessionManager as the
        // viewer's id before the profile opens.
        SessionManager.getInstance().setUserId(app, signIn(email, password).userId)
        // start launches from the application context, so the intent is read from the
        // application's shadow, not from an activity.
        UserDetailActivity.start(app, userId)
        val activity = Robolectric.buildActivity(UserDetailActivity::class.java, shadowOf(app).nextStartedActivity)
                .setup().get()
        idleMainLooperUntil { activity.findViewById<TextView>(R.id.nameView)?.text?.isNotEmpty() == true }
        return activity
    }

    /**
     * Returns the text only while the view and all its ancestors are visible, and null otherwise,
     * so assertEquals also checks visibility.
     */
    private fun TextView.shown(): String? = if (isShown) text.toString() else null

    /**
     * nextStartedActivity removes the intent it returns, so a second call gives the next one or
     * null.
     */
    private fun started(activity: UserDetailActivity): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun aProfileShowsItsUserJobAndRatingsAndItsPictureAndRateActionOpenTheirScreens() {
        val activity = open("felix.moreno@mail.example", "felix-pass-6", "u1")

        val ratings = activity.findViewById<View>(R.id.externalRatingsContainer)
        // The ratings section can fill later than the name, so it gets its own wait.
        idleMainLooperUntil { ratings.findViewById<TextView>(R.id.comment)?.isShown == true }
        assertEquals("Ana García", activity.findViewById<TextView>(R.id.nameView).text.toString())
        assertEquals("Software engineer", activity.findViewById<TextView>(R.id.job).shown())
        // The expected header is built from the same string resource with the two arguments "5.0"
        // and "5", so the test follows any change to the resource's wording.
        assertEquals(app.getString(R.string.external_ratings_received_title, "5.0", "5"),
                ratings.findViewById<TextView>(R.id.headerTitleText).shown())
        assertEquals("Fixed our app in a day", ratings.findViewById<TextView>(R.id.comment).shown())
        // peek does not consume, and null here means opening the profile started nothing.
        assertNull(shadowOf(activity).peekNextStartedActivity())

        activity.findViewById<View>(R.id.avatar).performClick()
        val picture = started(activity)
        assertEquals(PictureDetailActivity::class.java.name, picture.component!!.className)
        // The picture screen gets the avatar's URL as its pictureUrl extra.
        assertEquals("https://example.com/avatars/ana-garcia.jpg", picture.getStringExtra("pictureUrl"))

        // Félix works for no company, so rating is his only action: the button names it and runs it at once.
        val action = activity.findViewById<TextView>(R.id.actionsView)
        assertEquals(app.getString(R.string.user_detail_header_rate), action.shown())
        // The rating screen is read right after the click with no wait, so it starts within the
        // click.
        action.performClick()
        val rate = started(activity)
        assertEquals(CreateRegularRatingRouterActivity::class.java.name, rate.component!!.className)
        // The extra is the profile id p1, not the user id u1 that the screen was opened with.
        assertEquals("p1", rate.getStringExtra("profileId"))
    }

    @Test
    fun aColleagueOpensTheirChatFromTheProfile() {
        val activity = open("bruno.costa@acme-iberia.example", "bruno-pass-2", "u1")

        activity.findViewById<View>(R.id.chat).performClick()
        // The chat screen may start after the click returns, so this waits, and peek leaves the
        // intent for started to take.
        idleMainLooperUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val chat = started(activity)
        assertEquals(ChatDetailActivity::class.java.name, chat.component!!.className)
        assertEquals("u1-u2", chat.getStringExtra("chatId"))

        // Several actions: their chooser opens when the button is tapped, not before.
        assertNull(ShadowDialog.getLatestDialog())
        activity.findViewById<View>(R.id.actionsView).performClick()
        // The dialog is read with no wait, so the chooser shows within the click.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun myOwnProfileOffersEditingAndNoReport() {
        SessionManager.getInstance().setUserId(app, signIn("ana.garcia@acme-iberia.example", "ana-pass-1").userId)
        // createIntent gets no user id here, and the test expects the signed-in user's own
        // profile.
        val activity = Robolectric.buildActivity(UserDetailActivity::class.java, UserDetailActivity.createIntent(app))
                .setup().get()
        idleMainLooperUntil { activity.findViewById<TextView>(R.id.nameView)?.text?.isNotEmpty() == true }
        // The own profile also asks for the ranking, and the wait makes sure that request has
        // completed before the menu is checked.
        idleMainLooperUntil { backend.server.requests().contains("GET /api/v1/ranking/top -> 200") }
        assertNull(shadowOf(activity).peekNextStartedActivity())

        // The shadow keeps the options menu the activity created, and each item's visibility is
        // read from it.
        val menu = shadowOf(activity).optionsMenu
        assertTrue(menu.findItem(R.id.action_edit).isVisible)
        assertFalse(menu.findItem(R.id.action_report_block).isVisible)
        shadowOf(activity).clickMenuItem(R.id.action_edit)
        // Only the edit click started a screen, so the next started intent is the edit screen.
        assertEquals(EditUserActivity::class.java.name, started(activity).component!!.className)
    }
}
