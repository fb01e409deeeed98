/*
 * Gson-mapped image reference with one URL per size. It is Serializable, so it can go through Java
 * serialization along with the objects that hold it.
 */
package com.welmelio.guudjob.android.restV1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AvatarEntity implements Serializable {

    /**
     * A single URL with no size, marked deprecated; the sized URL fields sit beside it.
     */
    @Deprecated
    @SerializedName("url")
    private String url;

    @SerializedName("url_small")
    private String urlSmall;

    @SerializedName("url_medium")
    private String urlMedium;

    @SerializedName("url_big")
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
