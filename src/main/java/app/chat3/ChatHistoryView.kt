/*
 * The contract that ShowChatsAction uses to give the screen its chat list.
 */
package app.chat3

import com.welmelio.guudjob.android.models.Chat

interface ChatHistoryView {
    fun showChats(chats: List<Chat>?)
}
