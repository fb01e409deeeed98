/*
 * Groups SuggestionCategory items under a named parent, prints as its name, and offers a
 * placeholder instance.
 */
package com.welmelio.guudjob.android.models

import kotlin.collections.emptyList

data class MainSuggestionCategory
    (
    val id: String,
    val name: String,
    val suggestionCategories: List<SuggestionCategory>
) {
    // Returns only name instead of the data-class form.
    override fun toString(): String {
        return name
    }

    companion object {
        /**
         * Placeholder with id "-1" and no subcategories.
         */
        fun buildDummy(): MainSuggestionCategory {
            return MainSuggestionCategory("-1", "", emptyList<SuggestionCategory>())
        }
    }
}
