/*
 * Adapts a new-idea notification for display: the idea title becomes the title, and the employee
 * and room names fill the published-idea description.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.notification.NewIdeaCreatedNotification
import notificationlistener.NotificationActionListener

class NewIdeaCreatedNotificationItem(notification: NewIdeaCreatedNotification) :
    UserNotificationItem(notification) {
    override fun setActionListener(listener: NotificationActionListener) {
        // The base class holds the notification under its general type, so each member casts it
        // back to reach the idea fields.
        listener.onIdeaClicked((notification as NewIdeaCreatedNotification).ideaId)
    }

    override fun getDescription(context: Context): String {
        // A null name becomes an empty string, so the template still formats with that slot left
        // blank.
        return context.getString(
            R.string.user_published_idea_text,
            (notification as NewIdeaCreatedNotification).employeeName ?: "",
            (notification as NewIdeaCreatedNotification).roomName ?: ""
        )
    }

    override fun getTitle(context: Context): String {
        // A missing idea title yields an empty title rather than null.
        return (notification as NewIdeaCreatedNotification).ideaTitle ?: ""
    }

}
