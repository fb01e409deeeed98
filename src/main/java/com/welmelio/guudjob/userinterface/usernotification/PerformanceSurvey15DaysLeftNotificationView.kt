/*
 * Shows a PerformanceSurvey15DaysLeftNotification with a fixed title and the survey name in the
 * description. Acting on it opens the company by companyId.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.notification.PerformanceSurvey15DaysLeftNotification
import notificationlistener.NotificationActionListener

class PerformanceSurvey15DaysLeftNotificationView(notification: PerformanceSurvey15DaysLeftNotification)
    : UserNotificationItem(notification)
{
    override fun setActionListener(listener: NotificationActionListener) {
        // Reads companyId straight from the notification, not through a nested company object as
        // the acknowledgement views do.
        listener.openCompany((notification as PerformanceSurvey15DaysLeftNotification).companyId)
    }

    /**
     * surveyName fills the single placeholder of the description resource.
     */
    override fun getDescription(context: Context): String {
        return context.getString(
            R.string.notification_description_performance_survey_15_days_left,
            (notification as PerformanceSurvey15DaysLeftNotification).surveyName
        )
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.notification_title_performance_survey_15_days_left)
    }
}
