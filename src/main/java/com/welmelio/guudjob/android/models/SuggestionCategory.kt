/*
 * toString returns only the name; buildDummy gives a placeholder with id "-1" and empty name.
 */
package com.welmelio.guudjob.android.models

data class SuggestionCategory(val id: String, val name: String) {

    override fun toString(): String {
        return name
    }

    companion object {
        fun buildDummy(): SuggestionCategory {
            return SuggestionCategory("-1", "")
        }
    }
}
