/*
 * Shows a company's reply to a rating: the company name is the title and is also formatted into
 * the description, and the action opens the rating that was replied to, by its id.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.content.Context;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.notification.CompanyRepliedToRatingNotification;
import notificationlistener.NotificationActionListener;

class CompanyRepliedToRatingItem extends UserNotificationItem {

    CompanyRepliedToRatingItem(CompanyRepliedToRatingNotification notification) {
        super(notification);
    }

    @Override
    void setActionListener(NotificationActionListener listener) {
        // The cast holds because the only constructor takes a CompanyRepliedToRatingNotification
        // and stores it in the inherited final field.
        listener.openRating(((CompanyRepliedToRatingNotification)notification).getRatingId());
    }

    @Override
    String getDescription(Context context) {
        return context.getString(R.string.notification_description_company_replied_to_rating, ((CompanyRepliedToRatingNotification) notification).getCompanyName());
    }

    @Override
    String getTitle(Context context) {
        return ((CompanyRepliedToRatingNotification)notification).getCompanyName();
    }
}
