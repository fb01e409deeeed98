/*
 * Holds one profile as read from JSON, mapping the server's snake_case keys onto Kotlin names
 * through Gson's SerializedName. Every property is nullable, so a key the server leaves out or
 * sends as null can be held without failing.
 */
package com.welmelio.guudjob.android.restV1.entity

import com.google.gson.annotations.SerializedName

/**
 * External and internal ratings are kept apart, each with an average, the id of the current user's
 * own rating and a count. Rates_count and internal_recognitions_count are two more separate
 * totals. The "section" key fills a DepartmentEntity, and "url_to_share" becomes link.
 */
data class ProfileEntity(
    @SerializedName("id") val id: String?,
    @SerializedName("user") val user: UserEntity?,
    @SerializedName("job") val job: JobEntity?,
    @SerializedName("company") val company: CompanyEntity?,
    @SerializedName("section") val section: DepartmentEntity?,
    @SerializedName("price") val price: Double?,
    @SerializedName("avatar") val avatar: AvatarEntity?,
    @SerializedName("address") val address: AddressEntity?,
    @SerializedName("description") val description: String?,
    @SerializedName("url_to_share") val link: String?,
    @SerializedName("avg_rate") val externalAverageRating: Double?,
    @SerializedName("my_rate_id") val externalCurrentUserRatingId: String?,
    @SerializedName("total_rates") val externalRatingCount: Int?,
    @SerializedName("avg_internal_rating") val internalAverageRating: Double?,
    @SerializedName("my_internal_rate_id") val internalCurrentUserRatingId: String?,
    @SerializedName("internal_ratings_count") val internalRatingCount: Int?,
    @SerializedName("rates_count") val ratingCount: Int?,
    @SerializedName("internal_recognitions_count") val internalRecognitionsCount: Int?,
)
