package app.chat

import com.welmelio.guudjob.android.models.Chat
import wk.ChatListEntry

/**
 * Creation throws if the chat has no user or last message; callers drop such chats.
 */
internal class ChatListItem(val chat: Chat): ChatListEntry<ChatMessageItem> {

    override val title: String
    get() = chat.user?.fullName ?: ""

    override val participants: List<UserItem>
    get() = emptyList()

    override val unreadCount: Int
    get() = chat.unreadCount

    /**
     * Safe to assert because init has already checked lastMessage.
     */
    override val lastMessage: ChatMessageItem
    get() = ChatMessageItem(chat.lastMessage!!)

    override val thumbnailUrl: String
    get() = chat.user?.thumbnailUrl ?: ""

    init {
        // Fails construction early so the property getters never see null.
        checkNotNull(chat.user)
        checkNotNull(chat.lastMessage)
    }
}
