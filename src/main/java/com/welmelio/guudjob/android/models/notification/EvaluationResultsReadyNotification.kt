/*
 * Holds only the survey name and an external link; it sets no sender, image or survey id.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.restV1.entity.SimpleSurveyEntity

class EvaluationResultsReadyNotification(survey: SimpleSurveyEntity,
                                         val externalLink: String) : UserNotification() {
    val surveyName: String? = survey.name
}
