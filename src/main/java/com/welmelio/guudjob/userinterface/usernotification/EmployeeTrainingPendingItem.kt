/*
 * Shows a pending-training notification. The description holds the days left and the training
 * title, and a tap sends the training id to the listener.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.notification.EmployeeTrainingPendingNotification
import notificationlistener.NotificationActionListener

class EmployeeTrainingPendingItem(notification: EmployeeTrainingPendingNotification) : UserNotificationItem(notification) {
    override fun setActionListener(listener: NotificationActionListener) {
        listener.onTrainingClicked((notification as EmployeeTrainingPendingNotification).trainingId)
    }

    override fun getDescription(context: Context): String {
        // Both values fall back to an empty string when null. They are passed days first, then
        // title, and this order must match the placeholders of pending_training_days.
        return context.getString(R.string.pending_training_days,
            (notification as EmployeeTrainingPendingNotification).daysToComplete ?: "",
            (notification as EmployeeTrainingPendingNotification).trainingTitle ?: "")
    }

    override fun getTitle(context: Context): String {
        // EmployeeTrainingAvailableItem uses the same title resource, so only the description
        // tells the two kinds apart.
        return context.getString(R.string.new_training_available)
    }
}
