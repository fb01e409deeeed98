/*
 * Pairs a title with a url string, and neither may be null.
 */
package com.welmelio.guudjob.android.models

data class MenuLink(
        val title: String,
        val url: String
)
