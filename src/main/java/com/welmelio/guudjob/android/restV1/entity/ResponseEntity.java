package com.welmelio.guudjob.android.restV1.entity;

import ic.c_2;

/**
 * A reply to a rating; its created_at is kept as a raw string.
 */
public class ResponseEntity {

    @c_2("message")
    private String message;

    @c_2("created_at")
    private String time;

    @c_2("owner")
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
