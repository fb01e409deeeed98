/*
 * Callbacks through which the chat detail states hand a loaded chat or user to the screen.
 */
package ui.chat.detail

import com.welmelio.guudjob.android.models.Chat
import com.welmelio.guudjob.android.models.User

interface ChatDetailView {
    fun showChat(chat: Chat?)
    fun showUser(user: User?)
}
