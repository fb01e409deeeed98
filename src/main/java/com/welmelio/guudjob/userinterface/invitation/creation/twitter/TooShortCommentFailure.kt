package com.welmelio.guudjob.userinterface.invitation.creation.twitter

/**
 * Thrown for a too-short comment; the activity shows a field error.
 */
internal class TooShortCommentFailure  : ValidationFailure()
