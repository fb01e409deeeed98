package com.welmelio.guudjob.userinterface.invitation.creation.twitter

/**
 * A sealed base class, so the set of validation failures is closed and known.
 */
internal sealed class ValidationFailure : Exception()
