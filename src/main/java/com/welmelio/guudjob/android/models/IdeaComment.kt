/*
 * Holds one comment on an idea with its author, time and text.
 */
package com.welmelio.guudjob.android.models

import java.util.Date

data class IdeaComment(
    val id: String,
    val createdAt: Date,
    val comment: String,
    val user: User,
    val createdByUser: Boolean
)
