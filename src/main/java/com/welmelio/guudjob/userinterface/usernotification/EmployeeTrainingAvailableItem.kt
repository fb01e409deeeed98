/*
 * Shows an available-training notification. The title is a fixed resource, the description puts
 * the training title into a prompt, and a tap sends the training id to the listener.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.notification.EmployeeTrainingAvailableNotification
import notificationlistener.NotificationActionListener

class EmployeeTrainingAvailableItem(notification: EmployeeTrainingAvailableNotification) : UserNotificationItem(notification) {
    override fun setActionListener(listener: NotificationActionListener) {
        listener.onTrainingClicked((notification as EmployeeTrainingAvailableNotification).trainingId)
    }

    override fun getDescription(context: Context): String {
        // A null training title becomes an empty string, so the format call still gets its
        // argument.
        return context.getString(R.string.enter_to_complete_training, (notification as EmployeeTrainingAvailableNotification).trainingTitle ?: "")
    }

    override fun getTitle(context: Context): String {
        // The title takes no data from the notification.
        return context.getString(R.string.new_training_available)
    }
}
