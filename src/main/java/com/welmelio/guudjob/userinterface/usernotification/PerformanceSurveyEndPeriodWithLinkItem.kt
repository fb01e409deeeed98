/*
 * Shows the end-period notification of a performance survey that has a link. Its tap goes through
 * dispatchSurveyLink, so routing follows the same rules as the created and start-period items. The
 * title and description use end-period resources, and the description holds the survey name.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyEndPeriodWithLinkNotification
import notificationlistener.NotificationActionListener

class PerformanceSurveyEndPeriodWithLinkItem(notification: PerformanceSurveyEndPeriodWithLinkNotification) : PerformanceSurveyWithLinkItem(notification) {
    override fun setActionListener(listener: NotificationActionListener) {
        // selfEvaluation chooses between the profile branch and the survey branch, and a missing
        // id makes the tap do nothing.
        dispatchSurveyLink(listener,
            (notification as PerformanceSurveyEndPeriodWithLinkNotification).selfEvaluation,
            (notification as PerformanceSurveyEndPeriodWithLinkNotification).profileId,
            (notification as PerformanceSurveyEndPeriodWithLinkNotification).surveyId,
            (notification as PerformanceSurveyEndPeriodWithLinkNotification).surveyName)
    }

    override fun getDescription(context: Context): String {
        // Only these two resources set this item apart from the other with-link survey items.
        return context.getString(R.string.notification_description_performance_survey_15_days_left, (notification as PerformanceSurveyEndPeriodWithLinkNotification).surveyName)
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.notification_title_performance_survey_15_days_left)
    }
}
