/*
 * Gson model of a reply to a rating: the message text, the creation time kept as the raw
 * created_at string, and the owner who wrote it.
 */
package com.welmelio.guudjob.android.restV1.entity;

import com.google.gson.annotations.SerializedName;

public class ResponseEntity {

    @SerializedName("message")
    private String message;

    @SerializedName("created_at")
    private String time;

    @SerializedName("owner")
    private ResponseOwnerEntity owner;

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }

    public ResponseOwnerEntity getOwner() {
        return owner;
    }

}
