package com.welmelio.guudjob.android.restV1.entity;

import ic.c_2;

import java.util.List;

/**
 * The base for rating payloads; subclasses decide where the rated profile and the response come
 * from.
 */
public abstract class RatingEntity {

    @c_2("id")
    private String id;

    /**
     * Boxed Integer and Boolean fields stay null when the key is missing, whereas primitive int
     * fields default to 0.
     */
    @c_2("validation_type")
    private Integer validationType;

    @c_2("value")
    private int value;

    @c_2("earned_points")
    private double earnedPoints;

    @c_2("comment")
    private String comment;

    @c_2("user")
    private UserEntity ratingUser;

    @c_2("created_at")
    private String creationTime;

    @c_2("extra_questions")
    private List<QuestionEntity> extraQuestions;

    @c_2("admin_type")
    private int adminType;

    @c_2("has_rating_response")
    private Boolean hasRatingResponse;

    @c_2("likes_count")
    private int likesCount;

    @c_2("my_like_id")
    private String myLikeId;

    @c_2("visibility")
    private Integer visibility;

    @c_2("url_to_share")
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
     * The JSON key for the profile differs between subtypes, so each subclass supplies it.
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

    /**
     * This may return null; InternalRatingEntity always does.
     */
    public abstract ResponseEntity getResponse();

    public Integer getVisibility() {
        return visibility;
    }

    public String getUrlToShare() {
        return urlToShare;
    }

}
