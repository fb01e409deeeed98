/*
 * Paginated reply whose page of internal ratings comes from the internal_ratings key. Unlike
 * RatingsResponse, its getter returns null when that key is missing.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.InternalRatingEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InternalRatingsResponse extends PaginationResponse {
    @SerializedName("internal_ratings")
    private List<InternalRatingEntity> internalRatings;

    public List<InternalRatingEntity> getInternalRatings() {
        return internalRatings;
    }
}
