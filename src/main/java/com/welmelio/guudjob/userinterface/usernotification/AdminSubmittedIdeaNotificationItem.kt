/*
 * Turns an admin-submitted idea notification into a list item. Its title is the company name and
 * its description puts the idea title into a string resource. A tap sends the idea id to the
 * listener.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.notification.AdminSubmittedIdeaNotification
import notificationlistener.NotificationActionListener

class AdminSubmittedIdeaNotificationItem(notification: AdminSubmittedIdeaNotification) : UserNotificationItem(notification) {
    override fun setActionListener(listener: NotificationActionListener) {
        listener.onIdeaClicked((notification as AdminSubmittedIdeaNotification).ideaId)
    }

    override fun getDescription(context: Context): String {
        // The idea title fills the resource's format argument. The cast assumes the inherited
        // notification is the object given to the constructor.
        return context.getString(R.string.notification_description_admin_submitted_idea, (notification as AdminSubmittedIdeaNotification).ideaTitle)
    }

    override fun getTitle(context: Context): String {
        return (notification as AdminSubmittedIdeaNotification).companyName
    }
}
