package chat

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.chat3.ChatHistoryFragment
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.chat.detail.ChatDetailActivity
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
 * Job 43 on its screens, against the back-end stand-in: Ana opens the chat with Bruno, writes and
 * sends a message, and Bruno's chat list then shows it as the chat's last message.
 */
@RunWith(RobolectricTestRunner::class)
class ChatDetailActivityTest {

    @get:Rule
    val backend = Backend()

    @Test
    fun aSentMessageReachesTheOtherUsersChatList() {
        signIn("ana.garcia@acme-iberia.example", "ana-pass-1")
        val intent = ChatDetailActivity.createIntent(RuntimeEnvironment.getApplication(), userId = "u2")
        val chat = Robolectric.buildActivity(ChatDetailActivity::class.java, intent).setup().get()
        idleMainLooperUntil { chat.findViewById<EditText>(R.id.chatWriterInput) != null }
        // UserMapper puts the server's full_name into the name (see CreateInternalRatingActivityTest),
        // so only the start of the title is checked.
        assertTrue(chat.supportActionBar!!.title!!.startsWith("Bruno Costa"))

        val input = chat.findViewById<EditText>(R.id.chatWriterInput)
        input.setText("Lunch at one?")
        chat.findViewById<View>(R.id.chatWriterSend).performClick()
        idleMainLooperUntil { input.isEnabled && input.text.isEmpty() }

        signIn("bruno.costa@acme-iberia.example", "bruno-pass-2")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ChatHistoryFragment.create()).commitNow()
        idleMainLooperUntil { "Lunch at one?" in texts(host.findViewById(android.R.id.content)) }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
