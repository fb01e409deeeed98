/*
 * Abstract Gson base that holds the fields all rating kinds share. Subclasses decide where the
 * rated profile and the rating's response come from by implementing getParsedProfile and
 * getResponse. InternalRatingEntity, for example, reads its profile from its own key and has no
 * response. Gson fills these private superclass fields from the JSON even though they are only
 * exposed through getters.
 */
package com.welmelio.guudjob.android.restV1.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public abstract class RatingEntity {

    @SerializedName("id")
    private String id;

    /**
     * Boxed Integer, so a missing key leaves null rather than 0.
     */
    @SerializedName("validation_type")
    private Integer validationType;

    /**
     * Primitive int, so a missing key reads as 0 and looks the same as a real 0.
     */
    @SerializedName("value")
    private int value;

    @SerializedName("earned_points")
    private double earnedPoints;

    @SerializedName("comment")
    private String comment;

    @SerializedName("user")
    private UserEntity ratingUser;

    @SerializedName("created_at")
    private String creationTime;

    @SerializedName("extra_questions")
    private List<QuestionEntity> extraQuestions;

    @SerializedName("admin_type")
    private int adminType;

    /**
     * Boxed Boolean that is null when absent, so check it before unboxing.
     */
    @SerializedName("has_rating_response")
    private Boolean hasRatingResponse;

    @SerializedName("likes_count")
    private int likesCount;

    @SerializedName("my_like_id")
    private String myLikeId;

    @SerializedName("visibility")
    private Integer visibility;

    @SerializedName("url_to_share")
    private String urlToShare;

    public String getId() {
        return id;
    }

    public Integer getValidationType() {
        return validationType;
    }

    public int getValue() {
        return value;
    }

    public double getEarnedPoints() {
        return earnedPoints;
    }

    public String getComment() {
        return comment;
    }

    public UserEntity getRatingUser() {
        return ratingUser;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public List<QuestionEntity> getExtraQuestions() {
        return extraQuestions;
    }

    public int getAdminType() {
        return adminType;
    }

    /**
     * Each subclass chooses the source; InternalRatingEntity uses the internal_rated_profile key.
     */
    public abstract ProfileEntity getParsedProfile();

    public Boolean getHasRatingResponse() {
        return hasRatingResponse;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public String getMyLikeId() {
        return myLikeId;
    }

    public abstract ResponseEntity getResponse();

    public Integer getVisibility() {
        return visibility;
    }

    public String getUrlToShare() {
        return urlToShare;
    }

}
