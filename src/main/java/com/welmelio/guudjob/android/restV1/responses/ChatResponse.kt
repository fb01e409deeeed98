/*
 * Response holding a single chat, which callers must null-check.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.ChatEntity

data class ChatResponse(val chat: ChatEntity?)
