/*
 * Describes a negative rating given to an employee under a fixed title, with the rated user's name
 * and the company name formatted into the description; the action opens that rating only when a
 * listener and a non-empty rating id are present.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.content.Context;
import android.text.TextUtils;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.notification.NegativeRatingToEmployeeNotification;
import notificationlistener.NotificationActionListener;

class NegativeRatingToEmployeeItem extends  UserNotificationItem{

    NegativeRatingToEmployeeItem(NegativeRatingToEmployeeNotification notification) {
        super(notification);
    }

    @Override
    void setActionListener(NotificationActionListener listener) {
        // Guarded, unlike the sibling items: a null listener or a different notification type does
        // nothing.
        if ((listener != null) && (notification instanceof NegativeRatingToEmployeeNotification)){
            String ratingId = ((NegativeRatingToEmployeeNotification)notification).getRatingId();
            // TextUtils.isEmpty treats null and an empty id alike, so neither leads to openRating.
            if (!TextUtils.isEmpty(ratingId)){
                listener.openRating(ratingId);
            }
        }
    }

    @Override
    String getDescription(Context context) {
        // Two format arguments are passed in order: the rated user name, then the company name.
        return context.getString(R.string.notification_description_negative_rating_to_employee,((NegativeRatingToEmployeeNotification) notification).getRatedUserName(),((NegativeRatingToEmployeeNotification) notification).getCompanyName() );
    }

    @Override
    String getTitle(Context context) {
        return context.getString(R.string.notification_title_negative_rating_to_employee);
    }

}
