/*
 * A value string paired with a text string, and neither may be null.
 */
package com.welmelio.guudjob.android.models

data class LocaleOption(
    val value: String,
    val text: String
)
