/*
 * Drives the chat screens end to end under Robolectric, with the Backend rule answering every
 * request and recording each one as a "METHOD path -> status" string. The single test runs in a
 * fixed order. First it signs in as ANA and opens ChatDetailActivity, where it tries a blank
 * message and then a padded one. Then it signs in as BRUNO over the same process state and opens
 * the chat list. Each asynchronous step is awaited with idleMainLooperUntil on something the test
 * can observe, such as a view existing or a request being recorded, never by a fixed delay.
 */
package chat

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.chat3.ChatHistoryFragment
import com.google.android.material.tabs.TabLayout
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.chat.detail.ChatDetailActivity
import com.welmelio.guudjob.userinterface.chat.history.ChatAndNotificationsActivity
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
import session.SessionManager
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn
import testsupport.texts

/**
 * Chat (with the chat list) on its screens, against the back-end stand-in: Ana opens
 * a chat with Bruno from his id; the chat writer sends no blank message, and a message she types
 * and sends there is stored by the stand-in and shows in her chat. Signed in as Bruno, the chat
 * list shows Ana's chat with that message as its last one, and tapping it opens that chat.
 */
@RunWith(RobolectricTestRunner::class)
class ChatScreensTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aMessageSentInTheChatReachesTheOtherUsersChatList() {
        signIn(ANA, ANA_PASSWORD)
        // The intent carries only the other user's id, so the screen itself has to resolve the
        // chat and the title shown in the action bar.
        val intent = ChatDetailActivity.createIntent(app, userId = BRUNO_ID)
        val chat = Robolectric.buildActivity(ChatDetailActivity::class.java, intent).setup().get()
        // The send button may not exist until the screen's asynchronous load has run, so the test
        // waits for it before touching the writer.
        idleMainLooperUntil { chat.findViewById<View>(R.id.chatWriterSend) != null }
        assertEquals("Bruno Costa", chat.supportActionBar!!.title.toString())

        chat.findViewById<EditText>(R.id.chatWriterInput).setText("   ")
        chat.findViewById<View>(R.id.chatWriterSend).performClick()
        ShadowLooper.idleMainLooper()
        // Idling the looper once lets any send the click queued run first, so a missing POST here
        // really means the blank text was refused.
        assertTrue(backend.server.requests().none { it.startsWith("POST /api/v1/messages") })

        chat.findViewById<EditText>(R.id.chatWriterInput).setText("  See you at one  ")
        chat.findViewById<View>(R.id.chatWriterSend).performClick()
        idleMainLooperUntil { backend.server.requests().contains("POST /api/v1/messages -> 201") }
        val messages = chat.findViewById<RecyclerView>(R.id.messagesList)
        idleMainLooperUntil { messages.childCount > 0 }
        // The row holds the text trimmed: "  See you at one  " becomes "See you at one", and
        // contains() on the list of texts needs that exact string.
        assertTrue(messages.getChildAt(0).texts().contains("See you at one"))
        // A successful send also empties the input field.
        assertEquals("", chat.findViewById<EditText>(R.id.chatWriterInput).text.toString())

        signIn(BRUNO, BRUNO_PASSWORD)
        // The splash stores the user's premium flag (Acme Iberia is premium); only premium users
        // have the chat tab.
        SessionManager.getInstance().setPremium(app, true)
        val history = Robolectric.buildActivity(ChatAndNotificationsActivity::class.java).setup().get()
        // Selecting the second tab is what adds ChatHistoryFragment, hence the wait on the
        // fragment manager before looking it up.
        history.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        idleMainLooperUntil { history.supportFragmentManager.fragments.any { it is ChatHistoryFragment } }
        val fragment = history.supportFragmentManager.fragments.filterIsInstance<ChatHistoryFragment>().single()
        val chats = fragment.requireView().findViewById<RecyclerView>(R.id.dialogsList)
        idleMainLooperUntil { chats.childCount > 0 }
        // single() fails if no row, or more than one row, shows that full name, so the list must
        // hold exactly one chat with ANA.
        val row = (0 until chats.childCount).map { chats.getChildAt(it) }.single { "Ana García" in it.texts() }
        // The row's texts are passed as the failure message, so a mismatch shows what the row did
        // display.
        assertTrue(row.texts().toString(), row.texts().contains("See you at one"))

        row.performClick()
        // The click only records the started intent on the application's shadow, and the test
        // inspects that intent instead of launching it.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(ChatDetailActivity::class.java.name, opened.component!!.className)
        assertEquals("u1-u2", opened.getStringExtra("chatId"))
    }

    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
        const val BRUNO = "bruno.costa@acme-iberia.example"
        const val BRUNO_PASSWORD = "bruno-pass-2"
        const val BRUNO_ID = "u2"
    }
}
