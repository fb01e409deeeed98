/*
 * Paginated response with a nullable list of chats; paging comes from PaginationResponse.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.ChatEntity

data class ChatListResponse(val chats: List<ChatEntity>?) : PaginationResponse()
