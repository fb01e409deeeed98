/*
 * Specialises the internal-rating item for re-ratings, keeping its name title and action but using
 * the re-rating description; the cast works because this notification type extends
 * InternalRatingNotification.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.content.Context;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.notification.InternalReRatingNotification;

class InternalReRatingItem extends InternalRatingItem {
    InternalReRatingItem(InternalReRatingNotification notification) {
        super(notification);
    }

    @Override
    String getDescription(Context context) {
        return context.getString(R.string.notification_description_internal_re_rating, ((InternalReRatingNotification) notification).getUserFullName());
    }
}
