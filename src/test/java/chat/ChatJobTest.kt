/*
 * Sends a chat message through ChatMessageRepository as one user, then signs in as the recipient
 * and reads the chat list and the chat's messages through ChatRepository and
 * ChatMessageRepository. Every callback records into an Outcome whose setters also mark it done,
 * and each step idles the main looper until done. A second test loads a chat as a user who is not
 * in it and expects the forbidden failure.
 */
package chat

import app.error.ErrorKind
import app.network.actions.ChatMessageRepository
import app.network.actions.ChatRepository
import com.welmelio.guudjob.android.models.Chat
import com.welmelio.guudjob.android.models.ChatMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn

/**
 * Chat and its notifications on the v1 chat layer, against the back-end stand-in: a message that Ana writes to
 * Bruno (as the chat writer sends it) reaches Bruno's chat list and the chat's messages; a user
 * outside the chat may not read it.
 */
@RunWith(RobolectricTestRunner::class)
class ChatJobTest {

    @get:Rule
    val backend = Backend()

    @Test
    fun aMessageReachesTheOtherUsersChatAndChatList() {
        signIn(ANA, ANA_PASSWORD)
        // Wrapping the callback's value in an array tells a call with a null error, which is
        // success, apart from no call at all.
        var sent: Array<ErrorKind?>? = null
        ChatMessageRepository().sendMessage(BRUNO_ID, "See you at one") { sent = arrayOf(it) }
        idleMainLooperUntil { sent != null }
        // A null error means the send succeeded.
        assertNull(sent!![0])

        signIn(BRUNO, BRUNO_PASSWORD)
        val chats = Outcome<List<Chat>>()
        ChatRepository().getChats(object : Failures<List<Chat>>(chats), ChatRepository.ChatListCallback {
            override fun onSuccess(chats: List<Chat>, count: Int?) { this.outcome.value = chats }
        }, 1)
        idleMainLooperUntil { chats.done }
        // single fails if the list holds no chat with the sender, or more than one.
        val withAna = chats.value!!.single { it.user?.id == ANA_ID }
        assertEquals("See you at one", withAna.lastMessage!!.text)
        // The recipient has not opened the chat, so the one new message counts as unread.
        assertEquals(1, withAna.unreadCount)

        val messages = Outcome<List<ChatMessage>>()
        ChatMessageRepository().getMessagesForChat(withAna.id, 1, object : Failures<List<ChatMessage>>(messages), ChatMessageRepository.ChatMessageListCallback {
            override fun onSuccess(messages: List<ChatMessage>, count: Int?) { this.outcome.value = messages }
        })
        idleMainLooperUntil { messages.done }
        // The first message of page 1 is the one just sent, from the expected sender.
        assertEquals("See you at one", messages.value!!.first().text)
        assertEquals(ANA_ID, messages.value!!.first().sender!!.id)
    }

    @Test
    fun aUserOutsideTheChatMayNotReadIt() {
        signIn(CARLA, CARLA_PASSWORD)
        val chat = Outcome<Chat>()
        // The chat id names the two users in it; the signed-in user is neither.
        ChatRepository().getChatById("u1-u2", object : Failures<Chat>(chat), ChatRepository.ChatCallback {
            override fun onChatLoaded(chat: Chat) { this.outcome.value = chat }
        })
        idleMainLooperUntil { chat.done }
        // Loading the chat must fail as forbidden rather than return it.
        assertEquals("forbidden", chat.failure)
    }

    private class Outcome<T> {
        var value: T? = null
            set(v) { field = v; done = true }
        var failure: String? = null
            set(v) { field = v; done = true }
        var done = false
    }

    /**
     * Abstract because each request's callback interface adds its own success method.
     */
    private abstract class Failures<T>(val outcome: Outcome<T>) : app.network.actions.ErrorCallback {
        override fun onNetworkFailure2() { outcome.failure = "network" }
        override fun onUnknownFailure2(e: Exception?) { outcome.failure = "unknown" }
        override fun onAuthenticationFailure() { outcome.failure = "authentication" }
        override fun onForbiddenFailure() { outcome.failure = "forbidden" }
        override fun onUserBlocked() { outcome.failure = "blocked" }
        override fun onUserBanned() { outcome.failure = "banned" }
        override fun onUserNoLongerExists() { outcome.failure = "gone" }
        /**
         * Confirm mail is mapped like the other failures; its arguments are ignored.
         */
        override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) { outcome.failure = "confirm mail" }
    }

    /**
     * These accounts and ids must match the Backend seed; the chat and sender checks rely on them.
     */
    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
        const val ANA_ID = "u1"
        const val BRUNO = "bruno.costa@acme-iberia.example"
        const val BRUNO_PASSWORD = "bruno-pass-2"
        const val BRUNO_ID = "u2"
        const val CARLA = "carla.ruiz@acme-iberia.example"
        const val CARLA_PASSWORD = "carla-pass-3"
    }
}
