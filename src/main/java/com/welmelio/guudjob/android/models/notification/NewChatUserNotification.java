/*
 * Models a new-chat notification that holds the chat and a user. The chat id, user id, name and
 * fallback image come from those two objects, or are empty strings when unset.
 */
package com.welmelio.guudjob.android.models.notification;

import android.text.TextUtils;

import com.welmelio.guudjob.android.models.Chat;
import com.welmelio.guudjob.android.models.User;

public class NewChatUserNotification extends UserNotification {


    private Chat chat;
    private User user;

    public String getChatId() {
        return (chat != null) ? chat.getId() : "";
    }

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

    public String getUserId() {
        return (user != null) ? user.getId() : "";
    }

    public void setChat(Chat chat) {
        this.chat = chat;
    }

    /**
     * Sets the sender name from the new user's full name; setChat never changes it.
     */
    public void setUser(final User user) {
        this.user = user;
        super.setSenderName(getUserFullName());
    }
}
