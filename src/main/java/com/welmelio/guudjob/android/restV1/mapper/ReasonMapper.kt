/*
 * Turns reason entities into AcknowledgementReason models. The single form throws on a missing id
 * or name. The list form logs each failing entry and drops it.
 */
package com.welmelio.guudjob.android.restV1.mapper

import app.common.Logger
import com.welmelio.guudjob.android.models.AcknowledgementReason
import com.welmelio.guudjob.android.restV1.entity.ReasonEntity

/**
* A REST entity mapper for the ReasonEntity class
*/
class ReasonMapper {

    @Throws(Exception::class)
    fun transform(reason: ReasonEntity): AcknowledgementReason {
        val id = reason.id ?: throw Exception("missing id")
        val name = reason.name ?: throw Exception("missing name")
        // the image is used when no avatar is set
        val avatarUrl = (reason.avatar ?: reason.image)?.let {
            // Only the small URL is kept, and avatarUrl is null when both avatar and image are
            // null.
            AvatarMapper.transform(it)
        }?.smallUrl
        val description = reason.description

        return AcknowledgementReason(id, name, avatarUrl, description)
    }

    /**
     * The result can be shorter than the input, keeps the order of the entries that succeed, and
     * is empty for an empty input.
     */
    fun transform(reasons: List<ReasonEntity>): List<AcknowledgementReason> {
        return reasons.mapNotNull{
            try {
                transform(it)
            }catch (e: Exception){
                Logger.instance.logError(ReasonMapper::class.java.simpleName, e)
                null
            }
        }
    }
}
