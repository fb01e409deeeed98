/*
 * Converts chat models into list items, keeping input order and logging then dropping each chat
 * whose ChatListItem constructor throws.
 */
package app.chat

import app.common.Logger
import com.welmelio.guudjob.android.models.Chat

internal class ChatListMapper {

    fun mapChats(chats: List<Chat>): List<ChatListItem> {
        val formattedItems: MutableList<ChatListItem> = mutableListOf()
        chats.forEach {
            val formattedItem = try {
                ChatListItem(it)
            } catch (e: Exception) {
                Logger.instance.logError(ChatListMapper::class.java.simpleName, e)
                // A null result here means this chat is skipped below.
                null
            }
            formattedItem?.let {
                formattedItems.add(it)
            }
        }
        return formattedItems
    }
}
