/*
 * Has the same fields as the 15-days-left survey type: the survey name, a required company id, and
 * the company name as the sender.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.SimpleSurvey

class PerformanceSurveyAvailableNotification(survey: SimpleSurvey, company: Company) : UserNotification() {
    val surveyName: String?
    val companyId: String

    init {
        surveyName = survey.name
        // The !! operator throws NullPointerException if the company id is null.
        companyId = company.id!!
        senderName = company.name
    }
}
