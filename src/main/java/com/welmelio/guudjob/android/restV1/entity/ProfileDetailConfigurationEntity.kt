/*
 * Groups nullable flags for showing ratings, recognitions, progress and ranking on a profile, plus
 * a nullable integer visibilityForUser.
 */
package com.welmelio.guudjob.android.restV1.entity

data class ProfileDetailConfigurationEntity(
    val canShowPublicRatings: Boolean?,
    val canShowInternalRatings: Boolean?,
    val canShowInternalRecognitions: Boolean?,
    val canShowProfileProgress: Boolean?,
    val canShowJobRanking: Boolean?,
    val  visibilityForUser: Int?
) {
}
