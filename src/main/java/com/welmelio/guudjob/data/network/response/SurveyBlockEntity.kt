/*
 * Describes a survey block: its texts, a nullable question list, a next block id and a finishing
 * flag.
 */
package com.welmelio.guudjob.data.network.response

data class SurveyBlockEntity(
    val id: String?,
    val name: String?,
    val description: String?,
    val anonymousMessage: String?,
    val nextBlockId: String?,
    val questions: List<BlockQuestionEntity>?,
    val finishTheSurvey: Boolean?
)
