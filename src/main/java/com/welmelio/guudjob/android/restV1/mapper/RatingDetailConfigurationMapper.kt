/*
 * Derives the reply mode and the chat, like and edit flags for a rating detail, treating every
 * missing flag as disabled.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.RatingDetailConfiguration
import com.welmelio.guudjob.android.models.ReplyMode
import com.welmelio.guudjob.android.restV1.entity.RatingDetailConfigurationEntity

class RatingDetailConfigurationMapper {

    private companion object {
        private const val ADMIN_TYPE_IS_ADMIN = 1
    }

    private fun createReplyMode(canReply: Boolean, adminType: Int) =
        if (canReply) {
            // An adminType of 1 picks the main company reply; for example adminType 2 with
            // canReply true gives REGULAR_REPLY.
            if (adminType == ADMIN_TYPE_IS_ADMIN) {
                ReplyMode.MAIN_COMPANY_REPLY
            } else {
                ReplyMode.REGULAR_REPLY
            }
        } else {
            ReplyMode.NO_REPLY
        }

    /**
     * A null canReply skips createReplyMode entirely and falls back to NO_REPLY, the same result
     * as false.
     */
    fun transform(configuration: RatingDetailConfigurationEntity, adminType: Int) =
        RatingDetailConfiguration(
            replyMode = configuration.canReply?.let { createReplyMode(it, adminType) } ?: ReplyMode.NO_REPLY,
            canChat = configuration.chatEnabled ?: false,
            canLike = configuration.likeEnabled ?: false,
            canEdit = configuration.canEdit ?: false
        )
}
