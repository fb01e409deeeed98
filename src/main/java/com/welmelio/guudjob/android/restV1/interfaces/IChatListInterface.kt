package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.ChatEntity

/**
 * Interface implemented by classes that need to access
 * API V1 chat list endpoint
 */
interface IChatListInterface : IRestInterface {
    /**
     * The count is nullable, so callers must handle a missing total.
     */
    fun onSuccess(chats: List<ChatEntity>, count: Int?)
}
