/*
 * A DataException subtype that carries a non-null email string for the caller.
 */
package com.welmelio.guudjob.data.repository

class UnconfirmedUserException(
    val email: String
): DataException()
