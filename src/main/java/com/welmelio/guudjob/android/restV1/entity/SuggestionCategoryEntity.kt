/*
 * Immutable category record pairing a nullable id with a nullable name.
 */
package com.welmelio.guudjob.android.restV1.entity

data class SuggestionCategoryEntity(
    val id: String?,
    val name: String?
)
