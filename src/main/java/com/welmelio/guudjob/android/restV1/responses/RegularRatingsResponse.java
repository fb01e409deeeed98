/*
 * Paginated reply whose regular ratings are read from the JSON key rates. The getter returns the
 * stored list, or null when the key is missing.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.RegularRatingEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegularRatingsResponse extends PaginationResponse {
    @SerializedName("rates")
    private List<RegularRatingEntity> regularRatings;

    public List<RegularRatingEntity> getRegularRatings() {
        return regularRatings;
    }
}
