/*
 * Chat summary whose generated equals, hashCode and copy cover all four nullable properties.
 */
package com.welmelio.guudjob.android.restV1.entity

data class ChatEntity(val id: String?, val unreadMessagesCount: Int?, val otherParticipant: UserEntity?, val lastMessage:ChatMessageEntity?)
