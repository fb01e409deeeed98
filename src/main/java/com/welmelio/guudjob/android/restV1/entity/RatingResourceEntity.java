/*
 * Gson holder for a rating payload that arrives under one of three keys: a regular rate, an open
 * void_rate or an internal recognition. Absent keys stay null, so callers must test each getter.
 */
package com.welmelio.guudjob.android.restV1.entity;

import com.google.gson.annotations.SerializedName;

public class RatingResourceEntity {

    @SerializedName("rate")
    private RegularRatingEntity regularRating;

    @SerializedName("void_rate")
    private OpenRatingEntity openRating;

    @SerializedName("internal_recognition")
    private InternalRecognitionEntity acknowledgement;

    public RegularRatingEntity getRegularRating() {
        return regularRating;
    }

    public OpenRatingEntity getOpenRating() {
        return openRating;
    }

    public InternalRecognitionEntity getAcknowledgement() {
        return acknowledgement;
    }

}
