package com.welmelio.guudjob.android.restV1.entity;

import ic.c_2;

import java.util.List;

/**
 * A rating without a company profile, filled from the "void_rate" payloads.
 */
public class OpenRatingEntity {

    @c_2("id")
    private String id;

    /**
     * Deprecated in favour of the nested company object; it reads as 0 when absent.
     */
    @c_2("company_id")
    @Deprecated
    private long companyId;

    @c_2("company")
    private CompanyEntity company;

    @c_2("user")
    private UserEntity user;

    @c_2("value")
    private int value;

    @c_2("earned_points")
    private double earnedPoints;

    @c_2("comment")
    private String comment;

    @c_2("rated_user_name")
    private String ratedUserName;

    @c_2("created_at")
    private String createdAt;

    @c_2("extra_questions")
    private List<QuestionEntity> extraQuestions;

    @c_2("likes_count")
    private int likesCount;

    @c_2("my_like_id")
    private String myLikeId;

    /**
     * A Boolean rather than a primitive, so null means the value was absent.
     */
    @c_2("can_show_create_profile")
    private Boolean canShowCreateProfile;

    @c_2("external_rating_provider")
    private ExternalRatingProviderEntity externalRatingProvider;

    @c_2("url_to_share")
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

    /**
     * The stored value is an int widened to double here, so 4 comes back as 4.0.
     */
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
