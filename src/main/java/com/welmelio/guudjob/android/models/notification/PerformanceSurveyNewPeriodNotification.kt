/*
 * Keeps just the survey name and a required company id, and sends under the company name.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.SimpleSurvey

class PerformanceSurveyNewPeriodNotification(survey: SimpleSurvey, company: Company) : UserNotification() {
    val surveyName: String?
    val companyId: String

    init {
        surveyName = survey.name
        // Throws NullPointerException on a null company id.
        companyId = company.id!!
        senderName = company.name
    }
}
