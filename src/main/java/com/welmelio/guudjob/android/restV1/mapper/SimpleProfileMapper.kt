/*
 * Maps profile entities to SimpleProfile models, either one at a time or as a nullable list.
 */
package com.welmelio.guudjob.android.restV1.mapper

import app.profile2.SimpleProfile
import com.welmelio.guudjob.android.restV1.entity.SimpleProfileEntity

/**
* A mapper between SimpleProfileEntity instances and instances of the
* domain class SimpleProfile
*/
class SimpleProfileMapper {

    companion object {
        fun transform(simpleProfileEntity: SimpleProfileEntity): SimpleProfile {
            // Only the id is required. The name, avatar and avatar URL may stay null.
            val profileId = simpleProfileEntity.id ?: throw RuntimeException("Missing profile id")
            val profileFullName = simpleProfileEntity.fullName
            val profileAvatar = simpleProfileEntity.avatar?.let { AvatarMapper.transform(it) }
            val avatarUrl = simpleProfileEntity.avatarUrl

            return SimpleProfile(profileId, profileFullName, profileAvatar, avatarUrl)
        }

        /**
         * A null input gives null, not an empty list. One entry without an id makes the whole call
         * throw, unlike ReasonMapper, which drops bad entries.
         */
        fun transform(simpleProfilesEntity: ArrayList<SimpleProfileEntity>?): List<SimpleProfile>? {
            return simpleProfilesEntity?.map { transform(it) }
        }
    }
}
