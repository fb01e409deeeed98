/*
 * Carries a nullable like id alongside a nullable count of likes.
 */
package com.welmelio.guudjob.android.restV1.entity

data class LikesInfoEntity(
    val myLikeId: String?,
    val likesCount: Int?
)
