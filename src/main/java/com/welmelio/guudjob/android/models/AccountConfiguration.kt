package com.welmelio.guudjob.android.models

/**
 * Account settings that come from the backend.
 */
data class AccountConfiguration(
        // True if account should be deletable from app
    val canDeleteAccount: Boolean
)
