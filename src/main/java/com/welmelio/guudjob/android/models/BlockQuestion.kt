/*
 * One block question with its options, choice limits and prior answer, plus derived response and
 * title.
 */
package com.welmelio.guudjob.android.models

/**
 * Class for block question
 *
 */
data class BlockQuestion(
        val id: String,
        val questionType: BlockQuestionType,
        val title: String,
        val description: String,
        val required: Boolean,

        val image: Avatar?,
        val options: List<BlockQuestionOption>,
        val multiple: Boolean,
        val minChoices: Int?,
        val maxChoices: Int?,
        val answer: String?,

        @Transient var parentQuestionId: String? = null
) {
    /**
     * Built once on first access, a null answer becomes empty content and the question content
     * starts out empty.
     */
    val questionResponse by lazy {
        BlockQuestionResponse(
                questionId = id,
                content = answer ?: "",
                questionContent = "",
                questionTitle = title,
                questionType = questionType,
                questionMultiple = multiple
        )
    }

    /**
     * Appends " *" to required titles, so "Name" becomes "Name *".
     */
    val titleWithRequired by lazy {
        if (required) "$title *" else title
    }
}
