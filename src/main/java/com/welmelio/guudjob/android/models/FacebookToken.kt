package com.welmelio.guudjob.android.models

import java.util.Date

/**
 * This class contains the identifier, token and expiration date for a
 * Facebook account that is associated with the account.
 */
data class FacebookToken(
        /** The identifier of the facebook account */
        val userId: String,
        /** The access token */
        val token: String,
        /** The expiration date of the token */
        val expirationDate: Date) {
}
