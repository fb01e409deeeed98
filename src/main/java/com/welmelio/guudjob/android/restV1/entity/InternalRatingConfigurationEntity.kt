package com.welmelio.guudjob.android.restV1.entity

import ic.c_2

/**
 * All seven properties are nullable with no defaults. profileId and link carry annotation strings
 * that differ from their property names.
 */
data class InternalRatingConfigurationEntity(
        @c_2("id")
        val profileId: String?,
        @c_2("user")
        val user: UserEntity?,
        @c_2("job")
        val job: JobEntity?,
        @c_2("company")
        val company: CompanyEntity?,

        @c_2("url_to_share")
        val link: String?,
        @c_2("my_internal_rate_id")
        val internalCurrentUserRatingId: String?,
        @c_2("rating_visibility_type")
        val ratingVisibilityType: Int?
)
