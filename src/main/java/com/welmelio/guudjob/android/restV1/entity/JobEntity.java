/*
 * Gson model of a job with an id and a name, plus deprecated names for single languages.
 */
package com.welmelio.guudjob.android.restV1.entity;

import com.google.gson.annotations.SerializedName;

public class JobEntity {

    @SerializedName("name")
    private String name;

    /**
     * These two come from separate language-suffixed keys and are reachable only through
     * deprecated getters; name is the field that is not deprecated.
     */
    @Deprecated
    @SerializedName("name_es")
    private String spanishName;

    @Deprecated
    @SerializedName("name_en")
    private String englishName;

    @SerializedName("id")
    private String id;

    public String getName() {
        return name;
    }

    @Deprecated
    public String getSpanishName() {
        return spanishName;
    }

    @Deprecated
    public String getEnglishName() {
        return englishName;
    }

    public String getId() {
        return id;
    }

}
