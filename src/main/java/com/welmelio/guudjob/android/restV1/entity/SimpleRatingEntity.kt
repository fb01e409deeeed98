/*
 * Rating record whose var fields can be reassigned after creation.
 */
package com.welmelio.guudjob.android.restV1.entity

data class SimpleRatingEntity(
        var id: String?,
        var comment: String?,
        var value: Double?
)
