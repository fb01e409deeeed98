/*
 * Models a notification about a negative rating, reading the company name, rating id, rated user's
 * name and image from one Rating object. Each getter returns an empty string while no rating is
 * set.
 */
package com.welmelio.guudjob.android.models.notification;

import android.text.TextUtils;

import com.welmelio.guudjob.android.models.Rating;

public class NegativeRatingToEmployeeNotification extends UserNotification {

    private Rating rating;

    public String getCompanyName() {
        return (rating != null) ? rating.getCompanyName() : "";
    }

    @Override
    public String getImageUrl() {
        String imageUrl = super.getImageUrl();
        // Falls back to the rated user's thumbnail when the parent image is null or empty.
        if (TextUtils.isEmpty(imageUrl) && rating != null) {
            imageUrl = rating.getRatedUserThumbnailUrl();
        }
        return imageUrl;
    }

    public String getRatedUserName() {
        return (rating != null) ? rating.getRatedUserFirstName() : "";
    }

    public String getRatingId() {
        return (rating != null) ? rating.getId() : "";
    }

    /**
     * Set Rating object and after the sender name of the NegativeRatingToEmployeeNotification
     *
     * @param rating the object to be set
     */
    public void setRating(Rating rating) {
        // The sender name here is the rated user's first name, read after the field is assigned so
        // it comes from the new rating.
        this.rating = rating;
        super.setSenderName(getRatedUserName());
    }
}
