/*
 * Mutable holder for a received push message: title, body, a numeric link type and the id of the
 * linked resource.
 */
package com.welmelio.guudjob.android.models;

/**
 * Mensaje push recibido por la app.
 */
public class PushMessage {

    private String title = "";
    private String body = "";
    /**
     * Holds -1 until set, just as the strings stay empty until filled.
     */
    private int linkType = -1;
    private String resourceId = "";

    public String getBody() {

        return body;
    }

    public int getLinkType() {

        return linkType;
    }

    public String getResourceId() {

        return resourceId;
    }

    public void setBody(String body) {

        this.body = body;
    }

    public void setLinkType(int linkType) {

        this.linkType = linkType;
    }

    public void setResourceId(String resourceId) {

        this.resourceId = resourceId;
    }

    public String getTitle() {

        return title;
    }

    public void setTitle(String title) {

        this.title = title;
    }
}
