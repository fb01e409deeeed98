/*
 * Holds an answer to one question, as single text in content or several values in contentMultiple,
 * with question details in the @Expose fields.
 */
package com.welmelio.guudjob.android.models

import com.google.gson.annotations.Expose
import java.io.Serializable
import java.util.LinkedHashSet

data class BlockQuestionResponse(
    var questionId: String,
    var content: String,
    var contentMultiple: Set<String> = LinkedHashSet(),
    @Expose var questionContent: String? = null,
    @Expose var questionTitle: String? = null,
    @Expose var questionType: BlockQuestionType? = null,
    @Expose var questionMultiple: Boolean = false
) : Serializable  {
    /**
     * Needs a non-blank questionId and either non-blank content or a non-empty contentMultiple;
     * for example, id "q1" with content " " and an empty set gives false.
     */
    fun valid(): Boolean = !questionId.isBlank() && (!content.isBlank() || contentMultiple.isNotEmpty())
}
