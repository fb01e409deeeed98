package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.ChatMessageEntity

/**
 * Interface implemented by classes that need to access
 * API V1 chat messages endpoint
 */
interface IChatMessageListInterface : IRestInterface {
    /**
     * The count may be null; the message list itself is never null.
     */
    fun onSuccess(messages: List<ChatMessageEntity>, count: Int?)
}
