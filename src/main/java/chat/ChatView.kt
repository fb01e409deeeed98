/*
 * Operations that the chat view states call on the chat screen.
 */
package chat

import com.welmelio.guudjob.android.models.ChatMessage

interface ChatView {
    fun showMessages(messages: List<ChatMessage>)
    fun showIncomingMessage(message: ChatMessage)
    fun cancelNotifications()
}
