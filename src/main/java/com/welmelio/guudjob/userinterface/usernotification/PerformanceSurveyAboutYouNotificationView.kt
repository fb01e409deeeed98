/*
 * Presents a PerformanceSurveyAboutYouNotification whose title names the user and whose
 * description is fixed. Acting on it hands externalLink to openLink.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyAboutYouNotification
import notificationlistener.NotificationActionListener

class PerformanceSurveyAboutYouNotificationView(notification: PerformanceSurveyAboutYouNotification)
    : UserNotificationItem(notification)
{
    override fun setActionListener(listener: NotificationActionListener) {
        // This is the only view here that passes a link instead of an id, so where it leads
        // depends on the externalLink value the notification carries.
        listener.openLink((notification as PerformanceSurveyAboutYouNotification).externalLink)
    }

    override fun getDescription(context: Context): String {
        return context.getString(R.string.notification_description_performance_survey_about_you)
    }

    /**
     * userName fills the title's placeholder.
     */
    override fun getTitle(context: Context): String {
        return context.getString(
            R.string.notification_title_performance_survey_about_you,
            (notification as PerformanceSurveyAboutYouNotification).userName
        )
    }
}
