/*
 * Gson model of an extra question attached to a rating, holding its id, text, numeric type and
 * answer options.
 */
package com.welmelio.guudjob.android.restV1.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionEntity {

    @SerializedName("id")
    private long id;

    @SerializedName("content")
    private String content;

    /**
     * Read from question_type; the numeric codes are not interpreted here.
     */
    @SerializedName("question_type")
    private int type;

    @SerializedName("options")
    private List<QuestionOptionEntity> options;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public List<QuestionOptionEntity> getOptions() {
        return options;
    }

}
