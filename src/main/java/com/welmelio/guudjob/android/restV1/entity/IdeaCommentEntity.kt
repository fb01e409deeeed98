/*
 * Holds one idea comment's id, text, createdAt string, author and createdByUser flag, each
 * nullable.
 */
package com.welmelio.guudjob.android.restV1.entity

data class IdeaCommentEntity(
    val id: String?,
    val createdAt: String?,
    val comment: String?,
    val user: UserEntity?,
    val createdByUser: Boolean?
)
