/*
 * Holds four optional text values of a survey result; Serializable so the object can be passed
 * whole.
 */
package com.welmelio.guudjob.data.network.response

import java.io.Serializable

data class SurveyResults(
    val surveyPeriod: String?,
    val surveyPercentage: String?,
    val surveyTarget: String?,
    val surveyPercentageCoworkers: String?
): Serializable
