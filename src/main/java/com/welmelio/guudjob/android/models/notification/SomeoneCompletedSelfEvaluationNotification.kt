/*
 * Notification that a user finished a self-evaluation, holding that user's full name, the survey
 * name and a link.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.SimpleSurvey
import com.welmelio.guudjob.android.models.User

class SomeoneCompletedSelfEvaluationNotification(user: User, survey: SimpleSurvey, externalLink:String): UserNotification() {
    val userName: String
    val surveyName: String
    val externalLink: String

    init {
        this.externalLink = externalLink
        // !! throws if the survey has no name.
        this.surveyName = survey.name!!
        this.userName = user.fullName
        // senderName is inherited and gets the same full name as userName.
        this.senderName = user.fullName
    }
}
