/*
 * Links answer content to a question id; every field is nullable.
 */
package com.welmelio.guudjob.data.network.response

data class SurveyAnswerEntity(
    val id: String?,
    val questionId: String?,
    val content: String?
)
