package com.welmelio.guudjob.android.models

/**
 * Neighbouring page numbers of one page; null means there is no page in that direction.
 */
data class Pagination(
    val prevPage: Int?,
    val nextPage: Int?
)
