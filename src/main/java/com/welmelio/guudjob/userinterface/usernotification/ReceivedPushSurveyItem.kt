/*
 * Shows a received push survey. A tap passes the survey id, first block id, name and anonymous
 * flag to the listener. The anonymous flag picks the description, and the survey name fills the
 * title.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.notification.ReceivedPushSurveyNotification
import notificationlistener.NotificationActionListener

class ReceivedPushSurveyItem(notification: ReceivedPushSurveyNotification) : UserNotificationItem(notification) {
    override fun setActionListener(listener: NotificationActionListener) {
        (notification as ReceivedPushSurveyNotification).run {
            // The listener gets the arguments in this order, so the signature of
            // onPushSurveyClicked must match it.
            listener.onPushSurveyClicked(surveyId, firstBlockId, name, anonymous)
        }
    }

    override fun getDescription(context: Context): String {
        // The flag picks one of two description resources, and neither gets a format argument
        // here.
        return context.getString(
            if ((notification as ReceivedPushSurveyNotification).anonymous) R.string.notification_description_received_push_survey_anonymous
            else R.string.notification_description_received_push_survey
        )
    }

    override fun getTitle(context: Context): String {
        // The survey name fills the title format.
        return context.getString(R.string.notification_title_received_push_survey,
            (notification as ReceivedPushSurveyNotification).name)
    }
}
