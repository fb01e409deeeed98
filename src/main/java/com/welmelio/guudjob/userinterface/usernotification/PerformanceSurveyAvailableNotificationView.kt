/*
 * Presents a PerformanceSurveyAvailableNotification with a fixed title and the survey name in the
 * description. Acting on it opens the company by companyId, as the fifteen-days-left view does.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyAvailableNotification
import notificationlistener.NotificationActionListener

class PerformanceSurveyAvailableNotificationView(notification: PerformanceSurveyAvailableNotification)
    : UserNotificationItem(notification)
{
    override fun setActionListener(listener: NotificationActionListener) {
        // companyId is read directly from the notification rather than from a nested company
        // object.
        listener.openCompany((notification as PerformanceSurveyAvailableNotification).companyId)
    }

    /**
     * surveyName fills the one placeholder of the description resource.
     */
    override fun getDescription(context: Context): String {
        return context.getString(
            R.string.notification_description_performance_survey_available,
            (notification as PerformanceSurveyAvailableNotification).surveyName
        )
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.notification_title_performance_survey_available)
    }
}
