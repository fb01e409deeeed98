/*
 * A DataException subtype that carries a non-null url string for the caller.
 */
package com.welmelio.guudjob.data.repository

class PremiumCompanyRegistrationException(
    val url: String
): DataException()
