/*
 * Java-serializable pair of a survey percentage and a target, both nullable floats.
 */
package com.welmelio.guudjob.data.network.response

import java.io.Serializable

data class SimpleSurveyResults(
    val surveyPercentage: Float?,
    val surveyTarget: Float?
): Serializable
