/*
 * Models a notification about a reply to a rating, where the reply owner recorded in the Rating
 * supplies both the sender name and the fallback picture.
 */
package com.welmelio.guudjob.android.models.notification;

import android.text.TextUtils;

import com.welmelio.guudjob.android.models.Rating;

public class ReplyToRatingUserNotification extends UserNotification {

    private Rating rating;

    @Override
    public String getImageUrl() {
        String imageUrl = super.getImageUrl();
        if( TextUtils.isEmpty(imageUrl) && rating != null){
            imageUrl = rating.getResponseOwnerPictureUrl();
        }
        return  imageUrl;
    }

    public String getRatingId() {
        return (rating != null) ? rating.getId() : "";
    }

    public String getResponseUserName() {
        return (rating != null) ? rating.getResponseOwnerName() : "";
    }


    /**
     * Assigns the field first so getResponseUserName reads the new rating; a null rating gives an
     * empty sender name.
     */
    public void setRating(Rating rating) {
        this.rating = rating;
        super.setSenderName(getResponseUserName());
    }

}
