/*
 * Turns chat messages into ChatMessageItem entries in input order, logging and leaving out any
 * message that fails construction, such as one with no date or sender.
 */
package app.chat

import app.common.Logger
import com.welmelio.guudjob.android.models.ChatMessage

internal class ChatMessageMapper2 {

    fun mapMessages(messages: List<ChatMessage>): List<ChatMessageItem> {
        val formattedItems: MutableList<ChatMessageItem> = mutableListOf()
        messages.forEach {
            val formattedItem = try {
                ChatMessageItem(it)
            } catch (e: Exception) {
                Logger.instance.logError(ChatMessageMapper2::class.java.simpleName, e)
                // A null result adds nothing to the list.
                null
            }
            formattedItem?.let {
                formattedItems.add(it)
            }
        }
        return formattedItems
    }
}
