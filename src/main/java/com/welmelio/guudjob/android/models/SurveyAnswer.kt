/*
 * Links an answer's text to the question it answers, and is Serializable for Java serialization.
 */
package com.welmelio.guudjob.android.models

import java.io.Serializable

data class SurveyAnswer(
        val id: String,
        val questionId: String,
        val content: String
) : Serializable {
}
