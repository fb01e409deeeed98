/*
 * Models a notification tied to a profile, taking its sender name and fallback image from the
 * profile's user.
 */
package com.welmelio.guudjob.android.models.notification;

import android.text.TextUtils;

import com.welmelio.guudjob.android.models.Profile;
import com.welmelio.guudjob.android.models.User;

public class InternalPrivateRatingNotification extends UserNotification {

    private Profile profile;

    @Override
    public String getImageUrl() {
        String imageUrl = super.getImageUrl();
        if( TextUtils.isEmpty(imageUrl) && profile != null){
            User user = profile.getUser();
            imageUrl = (user == null) ? "" : user.getThumbnailUrl();
        }
        return  imageUrl;
    }

    /**
     * The sender name is the user's full name, or an empty string when the profile has no user.
     */
    public void setProfile(Profile profile) {
        this.profile = profile;
        User user = profile.getUser();
        super.setSenderName((user == null) ? "" : user.getFullName());
    }
}
