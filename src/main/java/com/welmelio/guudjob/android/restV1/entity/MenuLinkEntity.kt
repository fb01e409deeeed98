/*
 * Pairs a menu title with a url string; either may be null.
 */
package com.welmelio.guudjob.android.restV1.entity

data class MenuLinkEntity(
    val title: String?,
    val url: String?
)
