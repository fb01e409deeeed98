/*
 * Gson-mapped reply pairing one internal rating, read from internal_rating, with the configuration
 * under internal_rating_configuration. The two fields are independent, so either may be null when
 * its key is absent.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.InternalRatingEntity;
import com.welmelio.guudjob.android.restV1.entity.RatingDetailConfigurationEntity;

import com.google.gson.annotations.SerializedName;

public class InternalRatingResponse {

    @SerializedName("internal_rating")
    private InternalRatingEntity rating;

    @SerializedName("internal_rating_configuration")
    private RatingDetailConfigurationEntity ratingConfiguration;

    public InternalRatingEntity getRating() {
        return rating;
    }

    public RatingDetailConfigurationEntity getRatingConfiguration() {
        return ratingConfiguration;
    }
}
