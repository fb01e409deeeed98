/*
 * Wraps a single nullable url string in an immutable data class.
 */
package com.welmelio.guudjob.android.restV1.entity

data class UrlEntity(
        val url: String?
)
