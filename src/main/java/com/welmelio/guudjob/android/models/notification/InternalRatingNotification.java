/*
 * Models a notification tied to a user, whose full name becomes the sender name and whose
 * thumbnail is used when the parent image is empty.
 */
package com.welmelio.guudjob.android.models.notification;

import android.text.TextUtils;

import com.welmelio.guudjob.android.models.User;

public class InternalRatingNotification extends UserNotification {

    private User user;

    @Override
    public String getImageUrl() {
        String imageUrl = super.getImageUrl();
        if( TextUtils.isEmpty(imageUrl) && user != null){
            imageUrl = user.getThumbnailUrl();
        }
        return  imageUrl;
    }

    public String getUserFullName(){
        return (user != null) ? user.getFullName() : "";
    }

    /**
     * Assigning the field first lets getUserFullName see the new user; a null user gives an empty
     * sender name.
     */
    public void setUser(User user) {
        this.user = user;
        super.setSenderName(getUserFullName());
    }
}
