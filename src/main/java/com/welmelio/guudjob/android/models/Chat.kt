/*
 * Summarizes one chat: its id, its unread count, and a user and latest message, either of which
 * may be null.
 */
package com.welmelio.guudjob.android.models

data class Chat(
    val id: String,
    val unreadCount: Int,
    val user: User?,
    val lastMessage: ChatMessage?
)
