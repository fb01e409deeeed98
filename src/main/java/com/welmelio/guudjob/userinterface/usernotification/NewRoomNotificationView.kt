/*
 * Shows a NewRoomNotification with a fixed title and a description built from the room title.
 * Acting on it calls openRoom with roomId.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.notification.NewRoomNotification
import notificationlistener.NotificationActionListener

class NewRoomNotificationView(notification: NewRoomNotification)
    : UserNotificationItem(notification)
{
    override fun setActionListener(listener: NotificationActionListener) {
        // Routes to openRoom rather than to a company or detail screen as the acknowledgement
        // views do.
        listener.openRoom((notification as NewRoomNotification).roomId)
    }

    override fun getDescription(context: Context): String {
        return context.getString(
            R.string.notification_description_new_room,
            (notification as NewRoomNotification).roomTitle
        )
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.notification_title_new_room)
    }
}
