/*
 * Shows a start-period performance survey notification that has a link. It routes taps through
 * dispatchSurveyLink and reuses the new-period title and description resources. The screen text is
 * therefore the same as PerformanceSurveyNewPeriodItem, but a tap opens the profile or the survey
 * instead of the company's new period.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyStartPeriodWithLinkNotification
import notificationlistener.NotificationActionListener

class PerformanceSurveyStartPeriodWithLinkItem(notification: PerformanceSurveyStartPeriodWithLinkNotification) : PerformanceSurveyWithLinkItem(notification) {
    override fun setActionListener(listener: NotificationActionListener) {
        // With selfEvaluation true only profileId matters. Otherwise surveyId and surveyName must
        // both be non-null.
        dispatchSurveyLink(listener,
            (notification as PerformanceSurveyStartPeriodWithLinkNotification).selfEvaluation,
            (notification as PerformanceSurveyStartPeriodWithLinkNotification).profileId,
            (notification as PerformanceSurveyStartPeriodWithLinkNotification).surveyId,
            (notification as PerformanceSurveyStartPeriodWithLinkNotification).surveyName)
    }

    override fun getDescription(context: Context): String {
        // The new-period resource is reused on purpose here, with the survey name as its format
        // argument.
        return context.getString(R.string.notification_description_performance_survey_new_period, (notification as PerformanceSurveyStartPeriodWithLinkNotification).surveyName)
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.notification_title_performance_survey_new_period)
    }
}
