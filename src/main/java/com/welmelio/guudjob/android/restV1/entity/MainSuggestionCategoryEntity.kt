/*
 * Groups an id and name with a mutable ArrayList of suggestion categories; every field nullable.
 */
package com.welmelio.guudjob.android.restV1.entity

import java.util.ArrayList

data class MainSuggestionCategoryEntity(
    val id: String?,
    val name: String?,
    val suggestionCategories: ArrayList<SuggestionCategoryEntity>?
)
