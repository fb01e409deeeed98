/*
 * Pairs a mutable ArrayList page of ratings with its pagination.
 */
package com.welmelio.guudjob.android.models

import java.util.ArrayList

data class RatingsPaginated(
    val ratings: ArrayList<Rating>,
    val pagination: Pagination
)
