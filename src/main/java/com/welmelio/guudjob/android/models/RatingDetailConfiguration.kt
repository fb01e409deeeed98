/*
 * Groups a reply mode with chat, like and edit permission flags.
 */
package com.welmelio.guudjob.android.models

data class RatingDetailConfiguration(
    val replyMode: ReplyMode,
    val canChat: Boolean,
    val canLike: Boolean,
    val canEdit: Boolean
)
