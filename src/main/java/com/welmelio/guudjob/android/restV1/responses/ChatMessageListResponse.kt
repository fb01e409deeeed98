/*
 * Paginated response with a nullable list of chat messages; paging comes from PaginationResponse.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.ChatMessageEntity

data class ChatMessageListResponse(val messages: List<ChatMessageEntity>?) : PaginationResponse()
