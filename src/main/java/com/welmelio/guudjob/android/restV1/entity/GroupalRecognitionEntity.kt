/*
 * Carries a group's image, name, reason, profiles and medal, all nullable, as an
 * InternalRatingEntity.
 */
package com.welmelio.guudjob.android.restV1.entity

data class GroupalRecognitionEntity(
    val groupImage: UrlEntity?,
    val groupName: String?,
    val reason: ReasonEntity?,
    val profiles: List<ProfileEntity>?,
    val medal: AvatarEntity?
) : InternalRatingEntity()
