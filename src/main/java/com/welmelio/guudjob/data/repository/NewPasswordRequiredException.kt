/*
 * A DataException subtype that carries a nullable token string for the caller.
 */
package com.welmelio.guudjob.data.repository

class NewPasswordRequiredException(
    val token: String?
): DataException()
