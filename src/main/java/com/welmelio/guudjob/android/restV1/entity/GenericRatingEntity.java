package com.welmelio.guudjob.android.restV1.entity;

import ic.c_2;

/**
 * Wraps a rating resource under the JSON key "resource".
 */
public class GenericRatingEntity {

    @c_2("resource")
    private RatingResourceEntity resource;

    public RatingResourceEntity getResource() {
        return resource;
    }

}
