/*
 * Survey block holding its questions; questionResponses collects only the answers that pass their
 * own valid check.
 */
package com.welmelio.guudjob.android.models

class SurveyBlock(
        val id: String,
        val name: String,
        val description: String,
        val anonymousMessage: String?,
        val nextBlockId: String?,
        val questions: List<BlockQuestion>?,
        val finishTheSurvey: Boolean,
) {
    /**
     * Returns an empty list when questions is null, and drops invalid responses, so the result can
     * be shorter than questions.
     */
    fun questionResponses(): List<BlockQuestionResponse> {
        return questions?.mapNotNull {
            if (it.questionResponse.valid()) {
                it.questionResponse
            } else {
                null
            }
        } ?: emptyList()
    }
}
