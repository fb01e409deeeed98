/*
 * Gson model of an open (void) rating. It repeats many RatingEntity fields in a standalone class
 * instead of extending RatingEntity, so code that takes a RatingEntity cannot accept it directly.
 * It adds a company object, the rated user's name, an external rating provider and a
 * create-profile flag.
 */
package com.welmelio.guudjob.android.restV1.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OpenRatingEntity {

    @SerializedName("id")
    private String id;

    /**
     * Deprecated numeric company id read from company_id; the company object is the field that is
     * not deprecated.
     */
    @SerializedName("company_id")
    @Deprecated
    private long companyId;

    @SerializedName("company")
    private CompanyEntity company;

    @SerializedName("user")
    private UserEntity user;

    /**
     * Stored as an int, but getValue returns a double, so a JSON value of 4 reads back as 4.0.
     */
    @SerializedName("value")
    private int value;

    /**
     * Earned points are a double, unlike the int value.
     */
    @SerializedName("earned_points")
    private double earnedPoints;

    @SerializedName("comment")
    private String comment;

    @SerializedName("rated_user_name")
    private String ratedUserName;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("extra_questions")
    private List<QuestionEntity> extraQuestions;

    @SerializedName("likes_count")
    private int likesCount;

    @SerializedName("my_like_id")
    private String myLikeId;

    /**
     * Boxed Boolean that is null when the key is absent, so unboxing it directly would throw.
     */
    @SerializedName("can_show_create_profile")
    private Boolean canShowCreateProfile;

    @SerializedName("external_rating_provider")
    private ExternalRatingProviderEntity externalRatingProvider;

    @SerializedName("url_to_share")
    private String urlToShare;

    public String getId() {
        return id;
    }

    @Deprecated
    public long getCompanyId() {
        return companyId;
    }

    public CompanyEntity getCompany() {
        return company;
    }

    public UserEntity getUser() {
        return user;
    }

    public double getValue() {
        return value;
    }

    public double getEarnedPoints() {
        return earnedPoints;
    }

    public String getComment() {
        return comment;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public List<QuestionEntity> getExtraQuestions() {
        return extraQuestions;
    }

    public String getRatedUserName() {
        return ratedUserName;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public String getMyLikeId() {
        return myLikeId;
    }

    public Boolean getCanShowCreateProfile() {
        return canShowCreateProfile;
    }

    public ExternalRatingProviderEntity getExternalRatingProvider() {
        return externalRatingProvider;
    }

    public String getUrlToShare() {
        return urlToShare;
    }

}
