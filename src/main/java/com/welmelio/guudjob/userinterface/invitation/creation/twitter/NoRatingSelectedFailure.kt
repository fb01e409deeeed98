package com.welmelio.guudjob.userinterface.invitation.creation.twitter

/**
 * Thrown when no rating was selected; the activity shows a toast.
 */
internal class NoRatingSelectedFailure : ValidationFailure()
