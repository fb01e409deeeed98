package com.welmelio.guudjob.android.restV1.entity;

import ic.c_2;

import java.io.Serializable;

/**
 * Avatar image URLs in several sizes; use the sized fields, because the plain url field is
 * deprecated.
 */
public class AvatarEntity implements Serializable {

    @Deprecated
    @c_2("url")
    private String url;

    @c_2("url_small")
    private String urlSmall;

    @c_2("url_medium")
    private String urlMedium;

    @c_2("url_big")
    private String urlBig;

    @Deprecated
    public String getUrl() {
        return url;
    }

    public String getUrlSmall() {
        return urlSmall;
    }

    public String getUrlMedium() {
        return urlMedium;
    }

    public String getUrlBig() {
        return urlBig;
    }

}
