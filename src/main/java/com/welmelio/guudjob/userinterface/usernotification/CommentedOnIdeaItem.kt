/*
 * Shows a comment-on-idea notification as a list item. Its title is built from the commenter's
 * user name, and a tap opens the idea by its id.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.notification.CommentedOnIdeaNotification
import notificationlistener.NotificationActionListener

class CommentedOnIdeaItem(notification: CommentedOnIdeaNotification) : UserNotificationItem(notification) {
    override fun setActionListener(listener: NotificationActionListener) {
        listener.onIdeaClicked((notification as CommentedOnIdeaNotification).ideaId)
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.notification_title_commented_on_idea, (notification as CommentedOnIdeaNotification).userName)
    }

    override fun getDescription(context: Context): String {
        // The description is always empty, so all the visible text of this item comes from the
        // title.
        return ""
    }
}
