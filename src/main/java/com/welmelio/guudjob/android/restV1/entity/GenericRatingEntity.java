/*
 * Gson wrapper that nests the rating payload under the JSON key resource.
 */
package com.welmelio.guudjob.android.restV1.entity;

import com.google.gson.annotations.SerializedName;

public class GenericRatingEntity {

    @SerializedName("resource")
    private RatingResourceEntity resource;

    public RatingResourceEntity getResource() {
        return resource;
    }

}
