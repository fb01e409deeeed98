package com.welmelio.guudjob.android.models

/**
 * One row of the company search. Places carry no picture, rating or count; the distance is null
 * when there is no search point.
 */
data class CompanySearchResult(
    val id: String,
    val type: CompanyItemType,
    val companyName: String,
    val companyPicture: String?,
    val companyAddress: String,
    val latitude: Double,
    val longitude: Double,
    val distanceInMeters: Int?,
    val ratingAverage: Double?,
    val ratingCount: Int?
)
