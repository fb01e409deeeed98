/*
 * Keeps the private-rating item's app-name title and openNotification action and changes only the
 * description, to the re-rating string; the notification type must extend
 * InternalPrivateRatingNotification for the super call to compile.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.content.Context;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.notification.InternalPrivateReRatingNotification;

class InternalPrivateReRatingItem extends InternalPrivateRatingItem {

    InternalPrivateReRatingItem(InternalPrivateReRatingNotification notification) {
        super(notification);
    }

    @Override
    String getDescription(Context context) {
        return context.getString(R.string.notification_description_internal_private_re_rating);
    }
}
