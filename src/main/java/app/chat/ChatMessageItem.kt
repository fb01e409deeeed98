/*
 * Wraps a ChatMessage as a ChatMessageEntry, reading each field from the message on every access.
 */
package app.chat

import com.welmelio.guudjob.android.models.ChatMessage
import java.util.Date
import wk.ChatMessageEntry

internal class ChatMessageItem(private val message: ChatMessage): ChatMessageEntry {

    override val date: Date?
    get() = message.date

    override val sender: UserItem
    get() = UserItem(message.sender!!)

    override val id: String
    get() = message.id.orEmpty()

    override val text: String
    get() = message.text

    /**
     * Throws IllegalStateException for a message with no date or sender, which ChatMessageMapper2
     * catches and skips.
     */
    init {
        checkNotNull(message.date)
        checkNotNull(message.sender)
    }
}
