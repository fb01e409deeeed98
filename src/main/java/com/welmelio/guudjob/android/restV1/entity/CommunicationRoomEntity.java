package com.welmelio.guudjob.android.restV1.entity;

import ic.c_2;

import java.io.Serializable;

/**
 * A communication room, identified by id, with a title.
 */
public class CommunicationRoomEntity implements Serializable {

    @c_2("id")
    private String id;

    @c_2("title")
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

}
