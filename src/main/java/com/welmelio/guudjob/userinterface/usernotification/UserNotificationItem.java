/*
 * Base for items that wrap one UserNotification: it exposes the notification's image URL and
 * sender name, picks a background from its read flag and fixes view type 0, leaving the title and
 * description to subclasses.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.content.Context;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.notification.UserNotification;

public abstract class UserNotificationItem extends NotificationBaseItem{

    protected final UserNotification notification;

    UserNotificationItem(UserNotification notification){
        this.notification = notification;
    }

    int getBackgroundRes() {
        // Returns a drawable id for read notifications and a color id for unread ones, so the
        // caller must accept either resource type.
        return notification.isRead() ? R.drawable.selection_background : R.color.main_app_color_transparent_50;

    }

    String getAvatarUrl() {
        return notification.getImageUrl();
    }

    String getSenderName() {
        return notification.getSenderName();
    }

    @Override
    int getViewType() {
     return 0;
    }

    abstract String getDescription(Context context);
    abstract String getTitle(Context context);
}
