package com.welmelio.guudjob.android.restV1.entity;

import ic.c_2;

import java.util.List;

/**
 * The meaning of the type integer is not defined in this class.
 */
public class QuestionEntity {

    @c_2("id")
    private long id;

    @c_2("content")
    private String content;

    @c_2("question_type")
    private int type;

    @c_2("options")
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
