/*
 * Only id and email are declared non-null, while all the name fields may be absent.
 */
package com.welmelio.guudjob.android.restV1.entity

data class FacebookProfileEntity(
        val id: String,
        val name: String?,
        val email: String,
        val firstName: String?,
        val lastName: String?)
