package com.welmelio.guudjob.android.restV1.entity;

import ic.c_2;

/**
 * Normally only one of these three ratings is set, depending on the resource type.
 */
public class RatingResourceEntity {

    @c_2("rate")
    private RegularRatingEntity regularRating;

    @c_2("void_rate")
    private OpenRatingEntity openRating;

    @c_2("internal_recognition")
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
