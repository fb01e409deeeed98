/*
 * Shows a WeeklySummaryNotification using only fixed title and description strings, reading no
 * data from the notification.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.notification.WeeklySummaryNotification
import notificationlistener.NotificationActionListener

class WeeklySummaryNotificationView(notification: WeeklySummaryNotification)
    : UserNotificationItem(notification)
{
    override fun setActionListener(listener: NotificationActionListener) {
        // openWeeklySummary takes no argument, so every weekly summary notification leads to the
        // same screen.
        listener.openWeeklySummary()
    }

    override fun getDescription(context: Context): String {
        return context.getString(R.string.notification_description_weekly_summary)
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.notification_title_weekly_summary)
    }
}
