package com.welmelio.guudjob.android.models

import app.profile2.SimpleProfile

/**
 * Class representing a group acknowledgement
 * @property groupName Name of the recognized group
 * @property groupImage Path to the image representing the group (if any)
 * @property reason Selected acknowledgment reason (if any)
 * @property medal Image representing the recognition medal
 * @property profiles List of profiles to recognize associated to the recognized group
 */
class GroupAcknowledgement(
    val groupName: String?,
    val groupImage: String?,
    var reason: AcknowledgementReason? = null,
    val medal: String?,
    val profiles: List<Profile>
) : InternalRating() {

    /**
     * Keeps one entry per profile in the same order, so an empty profiles list yields an empty
     * result.
     */
    fun simpleProfiles(): List<SimpleProfile> = profiles.map {
        // The id is always carried over; when a profile has no user, name, avatar and thumbnail
        // all become null.
        SimpleProfile(it.id, it.user?.fullName, it.user?.avatar, it.user?.thumbnailUrl)
    }
}
