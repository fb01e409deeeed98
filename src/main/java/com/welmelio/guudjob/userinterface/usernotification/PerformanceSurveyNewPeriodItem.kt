/*
 * Shows a new-period performance survey notification. A tap sends the company id to the listener,
 * and the texts are new-period resources with the survey name in the description.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyNewPeriodNotification
import notificationlistener.NotificationActionListener

class PerformanceSurveyNewPeriodItem(notification: PerformanceSurveyNewPeriodNotification) : UserNotificationItem(notification) {
    override fun setActionListener(listener: NotificationActionListener) {
        // Unlike the with-link survey items, this one does not use dispatchSurveyLink, so
        // selfEvaluation and the survey ids play no part in its tap.
        listener.onNewPeriodClicked((notification as PerformanceSurveyNewPeriodNotification).companyId)
    }

    override fun getDescription(context: Context): String {
        // PerformanceSurveyStartPeriodWithLinkItem uses the same description and title resources,
        // so only the tap action differs between the two.
        return context.getString(R.string.notification_description_performance_survey_new_period, (notification as PerformanceSurveyNewPeriodNotification).surveyName)
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.notification_title_performance_survey_new_period)
    }
}
