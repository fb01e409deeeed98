package com.welmelio.guudjob.android.models

/**
 * Settings of the new-suggestion form.
 */
data class NewSuggestionConfiguration(
    val canBeConfidential: Boolean
)
