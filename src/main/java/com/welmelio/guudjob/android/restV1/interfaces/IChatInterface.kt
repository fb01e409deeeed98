package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.ChatEntity

/**
 * Interface implemented by classes that need to access
 * API V1 chat endpoint
 */
interface IChatInterface : IRestInterface {
    /**
     * Called with the single chat returned by the endpoint.
     */
    fun onSuccess(chat: ChatEntity)
}
