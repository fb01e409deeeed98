package com.welmelio.guudjob.android.restV1.entity

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName names are the serialized keys; renaming a property keeps the mapping, but changing a key
 * string breaks parsing.
 */
data class RegularRatingConfigurationEntity(
    @field:SerializedName("id")
    val profileId: String?,
    @field:SerializedName("user")
    val user: UserEntity?,
    @field:SerializedName("job")
    val job: JobEntity?,
    @field:SerializedName("company")
    val company: CompanyEntity?,
    @field:SerializedName("url_to_share")
    val link: String?,
    @field:SerializedName("my_rate_id")
    val externalCurrentUserRatingId: String?,
    @field:SerializedName("rating_visibility_type")
    val ratingVisibilityType: Int?
)
