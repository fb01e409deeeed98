/*
 * Holds the prevPage and nextPage numbers as nullable integers.
 */
package com.welmelio.guudjob.android.restV1.entity

data class PaginationEntity(
    val prevPage: Int?,
    val nextPage: Int?
)
