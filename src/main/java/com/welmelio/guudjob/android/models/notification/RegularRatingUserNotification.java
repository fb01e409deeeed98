/*
 * Models a rating notification with separate user and rating objects: the user supplies the sender
 * name and fallback image, and the rating supplies only its id.
 */
package com.welmelio.guudjob.android.models.notification;

import android.text.TextUtils;

import com.welmelio.guudjob.android.models.Rating;
import com.welmelio.guudjob.android.models.User;

public class RegularRatingUserNotification extends UserNotification {

    private User user;
    private Rating rating;

    @Override
    public String getImageUrl() {
        String imageUrl = super.getImageUrl();
        if( TextUtils.isEmpty(imageUrl) && user != null){
            imageUrl = user.getThumbnailUrl();
        }
        return  imageUrl;
    }

    public String getRatingId() {
        return (rating != null) ? rating.getId() : "";
    }

    public String getUserFullName(){
        return (user != null) ? user.getFullName() : "";
    }

    /**
     * Changing the rating leaves the sender name untouched, unlike setUser.
     */
    public void setRating(Rating rating) {
        this.rating = rating;
    }

    public void setUser(User user) {
        this.user = user;
        super.setSenderName(getUserFullName());
    }

}
