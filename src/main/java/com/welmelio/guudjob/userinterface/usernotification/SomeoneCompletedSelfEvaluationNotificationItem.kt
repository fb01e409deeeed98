/*
 * Adapts a notice that someone finished a self-evaluation: the user's name fills the title, the
 * survey name fills the description, and tapping hands over an external link instead of an in-app
 * id.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.notification.SomeoneCompletedSelfEvaluationNotification
import notificationlistener.NotificationActionListener

class SomeoneCompletedSelfEvaluationNotificationItem(notification: SomeoneCompletedSelfEvaluationNotification) :
    UserNotificationItem(notification) {
    override fun setActionListener(listener: NotificationActionListener) {
        // The link is passed as it is to the external-link handler.
        listener.onExternalLinkClicked((notification as SomeoneCompletedSelfEvaluationNotification).externalLink)
    }

    override fun getDescription(context: Context): String {
        // The survey name is the only format argument of the description template.
        return context.getString(
            R.string.notification_description_someone_completed_self_evaluation,

            (notification as SomeoneCompletedSelfEvaluationNotification).surveyName
        )
    }

    override fun getTitle(context: Context): String {
        return context.getString(
            R.string.notification_title_someone_completed_self_evaluation,
            (notification as SomeoneCompletedSelfEvaluationNotification).userName
        )
    }


}
