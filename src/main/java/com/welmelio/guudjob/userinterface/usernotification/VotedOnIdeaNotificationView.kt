/*
 * Renders a VotedOnIdeaNotification whose title carries the voter's userName. Acting on it opens
 * the idea by ideaId.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.notification.VotedOnIdeaNotification
import notificationlistener.NotificationActionListener

class VotedOnIdeaNotificationView(notification: VotedOnIdeaNotification)
    : UserNotificationItem(notification)
{
    override fun setActionListener(listener: NotificationActionListener) {
        listener.openIdea((notification as VotedOnIdeaNotification).ideaId)
    }

    /**
     * userName is formatted into the title resource, so the voter's name shows in the heading.
     */
    override fun getTitle(context: Context): String {
        return context.getString(
            R.string.notification_title_voted_on_idea,
            (notification as VotedOnIdeaNotification).userName
        )
    }

    /**
     * Returns an empty description on every call, so all the visible text for this notification
     * comes from the title.
     */
    override fun getDescription(context: Context): String {
        return ""
    }
}
