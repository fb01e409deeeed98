/*
 * Copies the survey's name and the employee's name at construction, keeps the external link as
 * given, and shows the avatar URL as the image. The employee name is read from the entity's name
 * field, and no sender name is set.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.restV1.entity.SimpleSurveyEntity
import com.welmelio.guudjob.android.restV1.entity.UserEntity

class EmployeeWasEvaluatedNotification(survey: SimpleSurveyEntity,
                                       employee: UserEntity,
                                       val externalLink: String,
                                       avatarUrl: String) : UserNotification() {
    val surveyName: String? = survey.name
    val employeeName: String? = employee.name
    init {
        imageUrl = avatarUrl
    }
}
