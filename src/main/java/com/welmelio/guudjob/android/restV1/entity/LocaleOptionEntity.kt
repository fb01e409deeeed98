/*
 * Pairs a locale option's value string with its text string; either may be null.
 */
package com.welmelio.guudjob.android.restV1.entity

data class LocaleOptionEntity(
    val value: String?,
    val text: String?
)
