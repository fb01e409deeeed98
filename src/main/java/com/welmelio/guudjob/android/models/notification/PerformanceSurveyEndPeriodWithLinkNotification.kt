/*
 * Holds the same values as the survey-created variant, all read from the survey and company at
 * construction; only the type differs.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.SimpleSurvey

class PerformanceSurveyEndPeriodWithLinkNotification(survey: SimpleSurvey, company: Company) : UserNotification() {
    val surveyName: String?
    val surveyId: String?
    val companyId: String
    val selfEvaluation: Boolean
    val profileId: String?

    init {
        surveyName = survey.name
        surveyId = survey.id
        // A null company id throws NullPointerException here, so construction fails rather than
        // storing null.
        companyId = company.id!!
        selfEvaluation = survey.isSelfEvaluation
        profileId = survey.profileId
        senderName = company.name
    }
}
