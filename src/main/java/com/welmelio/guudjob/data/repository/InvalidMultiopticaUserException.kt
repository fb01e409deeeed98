package com.welmelio.guudjob.data.repository

/**
 * The account exists but may not sign in to this app; the values describe the account to show
 * the user, and any of them may be missing.
 */
class InvalidMultiopticaUserException(
    val email: String?,
    val name: String?,
    val surname: String?
): DataException()
