/*
 * Gson model of one selectable option of a question: a numeric id and its text, read from the keys
 * id and content.
 */
package com.welmelio.guudjob.android.restV1.entity;

import com.google.gson.annotations.SerializedName;

public class QuestionOptionEntity {

    @SerializedName("id")
    private long id;

    @SerializedName("content")
    private String content;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

}
