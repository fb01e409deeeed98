/*
 * Presents a NewOnboardingCreatedNotification as a row with a fixed title and a description that
 * names the training. Its action opens that training by trainingId.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.notification.NewOnboardingCreatedNotification
import notificationlistener.NotificationActionListener

class NewOnboardingNotificationView(notification: NewOnboardingCreatedNotification)
    : UserNotificationItem(notification)
{
    override fun setActionListener(listener: NotificationActionListener) {
        listener.openTraining((notification as NewOnboardingCreatedNotification).trainingId)
    }

    override fun getDescription(context: Context): String {
        // A null trainingTitle is replaced with an empty string, so the format call still gets an
        // argument for its placeholder.
        return context.getString(
            R.string.enter_to_complete_training,
            (notification as NewOnboardingCreatedNotification).trainingTitle ?: ""
        )
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.new_onboarding_available)
    }
}
