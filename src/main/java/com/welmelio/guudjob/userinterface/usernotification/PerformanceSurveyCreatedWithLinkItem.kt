/*
 * Shows a notification that a performance survey was created. Its tap goes through the shared
 * dispatchSurveyLink in PerformanceSurveyWithLinkItem, which opens either the self-evaluation
 * profile or the survey. The title is a fixed resource and the description holds the survey name.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyCreatedWithLinkNotification
import notificationlistener.NotificationActionListener

class PerformanceSurveyCreatedWithLinkItem(notification: PerformanceSurveyCreatedWithLinkNotification) : PerformanceSurveyWithLinkItem(notification) {
    override fun setActionListener(listener: NotificationActionListener) {
        // The four fields are passed in the order the helper's signature expects. Whether anything
        // happens depends on selfEvaluation and on which ids are non-null.
        dispatchSurveyLink(listener,
            (notification as PerformanceSurveyCreatedWithLinkNotification).selfEvaluation,
            (notification as PerformanceSurveyCreatedWithLinkNotification).profileId,
            (notification as PerformanceSurveyCreatedWithLinkNotification).surveyId,
            (notification as PerformanceSurveyCreatedWithLinkNotification).surveyName)
    }

    override fun getDescription(context: Context): String {
        // The survey name fills the description format.
        return context.getString(R.string.notification_description_performance_survey_available, (notification as PerformanceSurveyCreatedWithLinkNotification).surveyName)
    }

    override fun getTitle(context: Context): String {
        // The title takes no data from the notification.
        return context.getString(R.string.notification_title_performance_survey_available)
    }
}
