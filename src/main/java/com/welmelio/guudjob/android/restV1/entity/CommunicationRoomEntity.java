/*
 * Serializable Gson model of a communication room that carries only its string id and title, read
 * from the JSON keys id and title.
 */
package com.welmelio.guudjob.android.restV1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommunicationRoomEntity implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

}
