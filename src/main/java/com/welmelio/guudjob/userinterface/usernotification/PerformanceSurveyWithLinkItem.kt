/*
 * Base class for survey items whose tap may open either a self-evaluation or a survey. The
 * subclasses pull the fields from their own notification type and pass them to the shared helper.
 */
package com.welmelio.guudjob.userinterface.usernotification

import com.welmelio.guudjob.android.models.notification.UserNotification
import notificationlistener.NotificationActionListener

abstract class PerformanceSurveyWithLinkItem(notification: UserNotification) : UserNotificationItem(notification) {
    // Self-evaluations open the profile; other surveys need both id and name.
    fun dispatchSurveyLink(listener: NotificationActionListener, selfEvaluation: Boolean, profileId: String?, surveyId: String?, surveyName: String?) {
        if (selfEvaluation) {
            // If selfEvaluation is true and profileId is null, nothing is called, and the survey
            // branch is not tried.
            profileId?.let { listener.onSelfEvaluationClicked(it) }
        } else if (surveyId != null && surveyName != null) {
            // For example, with selfEvaluation false, surveyId set and surveyName null, no
            // listener method runs.
            listener.onSurveyClicked(surveyId, surveyName)
        }
    }
}
