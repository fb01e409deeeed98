/*
 * Converts chat entities into chat models, mapping the other participant and the last message. The
 * list variant logs and skips any chat whose conversion throws.
 */
package com.welmelio.guudjob.android.restV1.mapper

import app.common.Logger
import com.welmelio.guudjob.android.restV1.entity.ChatEntity

internal class ChatMapper {

    fun transform(
        chat: ChatEntity
    ): com.welmelio.guudjob.android.models.Chat {

        // The mapped participant is reused as the fallback sender for the last message when that
        // message has no creator of its own.
        val otherParticipant = chat.otherParticipant?.let { UserMapper.transform(it) }

        return com.welmelio.guudjob.android.models.Chat(
            id = chat.id ?: throw Exception("missing chat id"),
            unreadCount = chat.unreadMessagesCount ?: 0,
            user = otherParticipant,
            lastMessage = chat.lastMessage?.let {
                // A last message with neither message nor text throws here. That makes the whole
                // chat fail, and transformList then drops it.
                ChatMessageMapper().transform(it, otherParticipant)
            },
        )
    }


    fun transformList(
        chats: List<ChatEntity>
    ): List<com.welmelio.guudjob.android.models.Chat> {
        return chats.mapNotNull { chat ->
            try {
                transform(chat)
            } catch (e: Exception) {
                Logger.instance.logError(
                    tag = TAG,
                    error = e
                )
                null
            }
        }
    }

    companion object {
        @Deprecated("need to be removed")
        private val TAG = ChatMapper::class.java.simpleName
    }

}
