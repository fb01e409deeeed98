/*
 * Paginated reply holding generic ratings read from the generic_ratings key.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.GenericRatingEntity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RatingsResponse extends PaginationResponse {
    @SerializedName("generic_ratings")
    private List<GenericRatingEntity> ratings;

    public List<GenericRatingEntity> getRatings() {
        // A missing list yields a new empty list on each call, so callers can iterate without a
        // null check, but adding to that list stores nothing.
        if (ratings == null)
            return new ArrayList<>();
        else
            return ratings;
    }
}
