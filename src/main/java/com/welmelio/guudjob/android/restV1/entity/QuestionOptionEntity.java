package com.welmelio.guudjob.android.restV1.entity;

import ic.c_2;

/**
 * One selectable option of a question.
 */
public class QuestionOptionEntity {

    @c_2("id")
    private long id;

    @c_2("content")
    private String content;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

}
