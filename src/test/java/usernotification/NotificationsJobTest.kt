/*
 * Holds three notification tests. Two call UserNotificationsApi directly with a callback and
 * inspect what arrives. The third drives the notifications screen into the to-do list and then the
 * performance survey, building each activity from the intent its starter recorded. Every test
 * signs in first so its calls carry a token; only the screen test also stores the user id.
 */
package usernotification

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.UserNotificationsApi
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.notification.NewChatUserNotification
import com.welmelio.guudjob.android.models.notification.UserNotification
import com.welmelio.guudjob.userinterface.agileFeedback.AgileFeedbackToDoListActivity
import com.welmelio.guudjob.userinterface.rating.performance.PerformanceSurveyActivity
import com.welmelio.guudjob.userinterface.usernotification.UserNotificationsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import session.SessionManager
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn
import testsupport.texts

/**
 * Notifications on the v1 layer, against the back-end stand-in: the user's notifications come back as
 * their kinds — a message from Bruno is a new-chat notification naming that chat, which the list
 * opens in the chat screen; a cancelled load delivers nothing. On the notifications screen, the
 * open performance survey's notification opens the list of the colleagues the user evaluates, whose
 * row opens the survey on that colleague's block.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsJobTest {

    @get:Rule
    val backend = Backend()

    @Test
    fun aMessageIsANewChatNotificationForItsChat() {
        signIn(ANA, ANA_PASSWORD)

        var loaded: List<UserNotification>? = null
        // The failure callbacks throw, so a failed load fails the test while the looper is idled.
        UserNotificationsApi().loadNotifications(1, object : UserNotificationsApi.ResultCallback {
            override fun onNetworkFailure() = throw AssertionError("network")
            override fun onUnknownFailure() = throw AssertionError("unknown")
            override fun onSuccess(notifications: List<UserNotification>) { loaded = notifications }
        })
        idleMainLooperUntil { loaded != null }

        val chats = loaded!!.filterIsInstance<NewChatUserNotification>()
        // filterIsInstance drops the other notification kinds, so the count covers new-chat
        // notifications only.
        assertEquals(2, chats.size)
        // Only the first new-chat notification's user and chat ids are checked.
        assertEquals("u2", chats.first().userId)
        assertEquals("u1-u2", chats.first().chatId)
    }

    @Test
    fun aCancelledLoadDeliversNothing() {
        signIn(ANA, ANA_PASSWORD)

        var delivered: String? = null
        // Each callback records which one ran, so any delivery at all makes the final assertNull
        // fail.
        UserNotificationsApi().loadNotifications(1, object : UserNotificationsApi.ResultCallback {
            override fun onNetworkFailure() { delivered = "network" }
            override fun onUnknownFailure() { delivered = "unknown" }
            override fun onSuccess(notifications: List<UserNotification>) { delivered = "success" }
        })
        // cancel is called on a new UserNotificationsApi, yet the load started by the first
        // instance is expected to deliver nothing.
        UserNotificationsApi().cancel()
        // Waits until the server has answered at least one request, so a response exists that
        // could still be delivered.
        backend.requests(1)
        // Also waits until that request is the activities load.
        idleMainLooperUntil { backend.server.requests().any { it.startsWith("GET /api/v4/activities") } }
        // Gives a late delivery time to be posted, then runs the main looper once; any callback
        // that ran would have set delivered.
        Thread.sleep(200)
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertNull(delivered)
    }

    @Test
    @Config(qualifiers = "h1200dp")
    fun theOpenPerformanceSurveyLeadsToTheColleaguesToEvaluate() {
        val app = RuntimeEnvironment.getApplication()
        SessionManager.getInstance().setUserId(app, signIn(ANA, ANA_PASSWORD).userId)
        val notifications = Robolectric.buildActivity(UserNotificationsActivity::class.java).setup().get()
        val list = notifications.findViewById<RecyclerView>(R.id.notifications_recycler)
        // Five notification rows are laid out; the fifth, at index 4, is checked as the
        // performance-survey notification.
        idleMainLooperUntil { list.childCount == 5 }
        assertEquals(app.getString(R.string.notification_title_performance_survey_available), list.getChildAt(4).findViewById<TextView>(R.id.notification_title).text.toString())

        list.getChildAt(4).performClick()
        // The notifications screen starts the to-do list through the Application, so that intent
        // is read from the Application's shadow.
        val toDo = Robolectric.buildActivity(AgileFeedbackToDoListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val people = toDo.findViewById<RecyclerView>(R.id.profilesRecyclerView)
        idleMainLooperUntil { people.childCount == 1 }
        // The row's texts are the failure message, so a mismatch shows what the row did show.
        assertTrue(people.getChildAt(0).texts().toString(), "Bruno Costa" in people.getChildAt(0).texts())

        people.getChildAt(0).performClick()
        // The to-do list starts the survey itself, so that intent comes from the to-do list's
        // shadow.
        val survey = Robolectric.buildActivity(PerformanceSurveyActivity::class.java, shadowOf(toDo).nextStartedActivity).setup().get()
        // Two question rows mean the survey has loaded for the chosen colleague.
        idleMainLooperUntil { survey.findViewById<RecyclerView>(R.id.questions_recyclerView)?.childCount == 2 }
        assertEquals("Quarterly check-in", survey.title.toString())
    }

    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
    }
}
