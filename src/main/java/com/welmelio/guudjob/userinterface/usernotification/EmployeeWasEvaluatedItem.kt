/*
 * Shows an employee-evaluated notification using raw notification data rather than string
 * resources. The title is the employee name, the description is the survey name, and a tap opens
 * the external link.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.android.models.notification.EmployeeWasEvaluatedNotification
import notificationlistener.NotificationActionListener

class EmployeeWasEvaluatedItem(notification: EmployeeWasEvaluatedNotification) : UserNotificationItem(notification) {
    override fun setActionListener(listener: NotificationActionListener) {
        // The link is passed on as it is; unlike the text fields, it gets no empty-string fallback
        // here.
        listener.onExternalLinkClicked((notification as EmployeeWasEvaluatedNotification).externalLink)
    }

    override fun getDescription(context: Context): String {
        // A null survey name shows as empty text, and the same holds for a null employee name in
        // the title.
        return (notification as EmployeeWasEvaluatedNotification).surveyName ?: ""
    }

    override fun getTitle(context: Context): String {
        return (notification as EmployeeWasEvaluatedNotification).employeeName ?: ""
    }
}
