/*
 * Describes a survey tied to a push: name, description, first block id, raw start date string,
 * company avatar and anonymity flag.
 */
package com.welmelio.guudjob.android.restV1.entity

data class PushSurveyEntity(
    val id: String?,
    val name: String?,
    val description: String?,
    val firstBlockId: String?,
    val startDate: String?,
    val mainCompanyAvatar: AvatarEntity?,
    val anonymous: Boolean?,
)
