/*
 * Turns a new-chat notification into list text and an action: the title is the sender's full name,
 * the description formats that name into a string resource, and setting the action listener
 * immediately asks it to open the chat by its id.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.content.Context;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.notification.NewChatUserNotification;

import notificationlistener.NotificationActionListener;

@SuppressWarnings("WeakerAccess")
class NewChatNotificationItem extends UserNotificationItem {
    /**
     * Only accepts a NewChatUserNotification, and the casts in the methods below rely on that.
     */
    NewChatNotificationItem(NewChatUserNotification notification) {
        super(notification);
    }

    @Override
    void setActionListener(NotificationActionListener listener) {
        listener.openChat(((NewChatUserNotification) notification).getChatId());
    }

    @Override
    String getDescription(Context context) {
        return context.getString(R.string.notification_description_new_chat, ((NewChatUserNotification) notification).getUserFullName());
    }

    @Override
    String getTitle(Context context) {
        return ((NewChatUserNotification) notification).getUserFullName();
    }

}
