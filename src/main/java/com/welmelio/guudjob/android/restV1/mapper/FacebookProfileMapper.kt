/*
 * Builds a SocialProfile from a Facebook profile entity. The display name prefers first name over
 * name, and the small and large picture URLs are built from the profile id, differing only in the
 * size type parameter.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.SocialProfile
import com.welmelio.guudjob.android.restV1.entity.FacebookProfileEntity

import app.ext.isNotEmptyOrNull

class FacebookProfileMapper {
    private fun getLargePicture(entity: FacebookProfileEntity): String {
        return getPicture(entity, "large")
    }

    /**
     * When neither firstName nor name passes isNotEmptyOrNull, this throws, so transform fails for
     * that profile.
     */
    private fun getName(entity: FacebookProfileEntity): String {
        return when {
            entity.firstName.isNotEmptyOrNull() -> entity.firstName!!
            entity.name.isNotEmptyOrNull() -> entity.name!!
            else -> throw Exception("neither first name nor name provided")
        }
    }

    private fun getPicture(entity: FacebookProfileEntity, size: String): String {
        // The id is placed in the path and the size in the type query parameter.
        return "https://graph.facebook.com/${entity.id}/picture?type=$size"
    }

    private fun getSmallPicture(entity: FacebookProfileEntity): String {
        return getPicture(entity, "small")
    }

    fun transform(profile: FacebookProfileEntity):
            SocialProfile =
            SocialProfile(profile.id,
                    profile.email,
                    getName(profile),
                    profile.lastName,
                    getSmallPicture(profile),
                    getLargePicture(profile))
}
