// Stand-in for ChatKit's model interfaces (com.github.stfalcon:chatkit; not served by any
// registry), under the names and Kotlin properties that this app's chat items implement: a chat
// in the list, a message and a user. ChatKit's own IDialog/IMessage/IUser are Java getters with
// other names, which these Kotlin properties cannot override, so the app's names are kept.
package wk

import java.util.Date

interface UserEntry {
    val id: String
    val thumbnailUrl: String
}

interface ChatMessageEntry {
    val id: String
    val text: String
    val date: Date?
    val sender: UserEntry
}

interface ChatListEntry<MESSAGE : ChatMessageEntry> {
    val title: String
    val thumbnailUrl: String
    val participants: List<UserEntry>
    val lastMessage: MESSAGE
    val unreadCount: Int
}
