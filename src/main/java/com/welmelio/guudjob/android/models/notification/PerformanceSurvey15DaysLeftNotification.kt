/*
 * Keeps the survey name and the company's id, and shows the company name as the sender.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.SimpleSurvey

class PerformanceSurvey15DaysLeftNotification(survey: SimpleSurvey, company: Company) : UserNotification() {
    val surveyName: String?
    val companyId: String

    init {
        surveyName = survey.name
        // Throws NullPointerException if the company id is null.
        companyId = company.id!!
        senderName = company.name
    }

}
