package com.welmelio.guudjob.android.restV1.entity;

import ic.c_2;

/**
 * Use the localized name; the per-language fields are deprecated.
 */
public class JobEntity {

    @c_2("name")
    private String name;

    @Deprecated
    @c_2("name_es")
    private String spanishName;

    @Deprecated
    @c_2("name_en")
    private String englishName;

    @c_2("id")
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
