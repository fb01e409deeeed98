/*
 * Drives the notifications screen under Robolectric and checks what it shows and where its rows
 * lead. The test signs in, builds UserNotificationsActivity and waits until its list holds rows
 * before reading their titles and message text. It then clicks two rows and reads back the intents
 * Robolectric recorded. Finally it launches the chat screen from the captured intent and waits for
 * that chat to load.
 */
package usernotification

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.chat.detail.ChatDetailActivity
import com.welmelio.guudjob.userinterface.rating.detail.acknowledgement.AcknowledgementDetailActivity
import com.welmelio.guudjob.userinterface.usernotification.UserNotificationsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn
import testsupport.texts

/**
 * Notifications on their screen, against the back-end stand-in: UserNotificationsActivity shows Ana's
 * notifications (her messages and the acknowledgements she received), newest first, each titled
 * with its sender; tapping an acknowledgement opens its detail, and tapping Bruno's new-chat
 * notification opens their chat, which then shows Bruno's message.
 */
@RunWith(RobolectricTestRunner::class)
class UserNotificationsScreenTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun eachNotificationOpensTheScreenItsKindNames() {
        signIn("ana.garcia@acme-iberia.example", "ana-pass-1")
        val activity = Robolectric.buildActivity(UserNotificationsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.notifications_recycler)
        // The rows arrive only after the list loads, so the main looper is run until at least four
        // children are laid out; reading them earlier would find too few.
        idleMainLooperUntil { list.childCount >= 4 }
        // getChildAt indexes laid-out views, which match adapter positions only while the list
        // sits at its top.
        val titles = (0 until 4).map { list.getChildAt(it).findViewById<TextView>(R.id.notification_title).text.toString() }
        assertEquals(listOf("Bruno Costa", "Carla Ruiz", "Carla Ruiz", "Bruno Costa"), titles)
        assertEquals(app.getString(R.string.notification_description_acknowledgement_received),
            list.getChildAt(2).findViewById<TextView>(R.id.notification_message).text.toString())

        list.getChildAt(2).performClick()
        // nextStartedActivity hands back the oldest recorded start and removes it, so each click
        // is matched to the intent it produced.
        val acknowledgement = shadowOf(app).nextStartedActivity
        assertEquals(AcknowledgementDetailActivity::class.java.name, acknowledgement.component!!.className)
        assertEquals("a3", acknowledgement.getStringExtra("destinationParam"))

        ShadowLooper.idleMainLooper() // ButterKnife takes one click a frame
        // Row 0 is Bruno's notification, the first of the expected titles.
        list.getChildAt(0).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(ChatDetailActivity::class.java.name, started.component!!.className)
        // The chat id is the two participants' user ids joined with a hyphen.
        assertEquals("u1-u2", started.getStringExtra("chatId"))
        // Building the activity from the captured intent gives it the same extras, so it opens the
        // chat the click named.
        val chat = Robolectric.buildActivity(ChatDetailActivity::class.java, started).setup().get()
        // Waiting on the action-bar title shows the chat has loaded before its messages are read.
        idleMainLooperUntil { chat.supportActionBar!!.title == "Bruno Costa" }
        val messages = chat.findViewById<RecyclerView>(R.id.messagesList)
        idleMainLooperUntil { messages.childCount > 0 }
        assertTrue(messages.getChildAt(0).texts().contains("Lunch at one?"))
    }
}
