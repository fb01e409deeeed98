/*
 * Describes a user's internal rating setup: the profile, its user, job and company, a share link,
 * the current user's rating id and a visibility type.
 */
package com.welmelio.guudjob.android.restV1.entity

import com.google.gson.annotations.SerializedName

data class InternalRatingConfigurationEntity(
        @SerializedName("id")
        val profileId: String?,
        @SerializedName("user")
        val user: UserEntity?,
        @SerializedName("job")
        val job: JobEntity?,
        @SerializedName("company")
        val company: CompanyEntity?,

        @SerializedName("url_to_share")
        val link: String?,
        @SerializedName("my_internal_rate_id")
        val internalCurrentUserRatingId: String?,
        @SerializedName("rating_visibility_type")
        val ratingVisibilityType: Int?
)
