package com.welmelio.guudjob.android.models

/**
 * An address-book entry with an email address; any column the provider leaves empty is null.
 */
data class Contact(
    val id: String?,
    val name: String?,
    val picture: String?,
    val email: String?
)
