package com.welmelio.guudjob.android.restV1.entity

import ic.c_2

/**
 * The c_2 names are the serialized keys; renaming a property keeps the mapping, but changing a key
 * string breaks parsing.
 */
data class RegularRatingConfigurationEntity(
    @field:c_2("id")
    val profileId: String?,
    @field:c_2("user")
    val user: UserEntity?,
    @field:c_2("job")
    val job: JobEntity?,
    @field:c_2("company")
    val company: CompanyEntity?,
    @field:c_2("url_to_share")
    val link: String?,
    @field:c_2("my_rate_id")
    val externalCurrentUserRatingId: String?,
    @field:c_2("rating_visibility_type")
    val ratingVisibilityType: Int?
)
