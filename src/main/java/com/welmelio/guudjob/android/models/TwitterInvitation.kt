package com.welmelio.guudjob.android.models

/**
 * An invitation to rate, sent to a Twitter user with the inviter's rating and comment.
 */
data class TwitterInvitation(
    val user: TwitterUser,
    val rating: Int,
    val comment: String
)
