/*
 * Collects the answers for each performance block under one profileId.
 */
package com.welmelio.guudjob.data.network.models

data class PerformanceSurveyMultipleAnswer constructor(val profileId : String, val blockAnswers : List<PerformanceSurveyBlockAnswers>)
