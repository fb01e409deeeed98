/*
 * Turns chat message entities into message models by choosing the body text, parsing the ISO
 * creation date and resolving the sender. The list variant logs and drops messages that fail.
 */
package com.welmelio.guudjob.android.restV1.mapper

import app.common.DateParser
import app.common.Logger
import com.welmelio.guudjob.android.models.ChatMessage
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.restV1.entity.ChatMessageEntity

internal class ChatMessageMapper {

    private fun findMessage(
        entity: ChatMessageEntity
    ): String {
        // The message field wins over text. For example, message "hi" and text "yo" give "hi", and
        // the call throws only when both are null.
        return entity.message ?: entity.text ?: throw Exception("neither message nor text found")
    }

    fun transform(
        message: ChatMessageEntity,
        user: User? = null
    ): ChatMessage {
        return ChatMessage(
            id = message.id,
            date = message.createdAt?.let { DateParser.parseIsoDateTime(it) },
            text = findMessage(message),
            sender = message.createdBy?.let { UserMapper.transform(it) } ?: user
        )
    }

    fun transformList(
        messages: List<ChatMessageEntity>
    ): List<ChatMessage> {
        return messages.mapNotNull { message ->
            try {
                transform(message)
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
        private val TAG = ChatMessageMapper::class.java.simpleName
    }

}
