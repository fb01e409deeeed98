/*
 * Describes one answer option; toString returns only content, so any default string rendering
 * shows just the option text.
 */
package com.welmelio.guudjob.android.models

data class BlockQuestionOption(
    val id: String,
    val content: String,
    val description: String?,
    val hasQuestionToShow: Boolean
) {
    override fun toString(): String {
        return content
    }
}
