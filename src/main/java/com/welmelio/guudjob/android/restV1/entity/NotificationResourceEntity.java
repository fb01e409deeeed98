/*
 * Gson model for the payload attached to a notification, holding a flat set of optional
 * references, each mapped from its own JSON key. Any key that is absent from the JSON leaves its
 * field null, so readers must expect null from every getter. Several keys hold UserEntity
 * references in different roles, such as commenter, voter or liker. Rating data can arrive under
 * the keys rate, rating, void_rate or internal_rating.
 */
package com.welmelio.guudjob.android.restV1.entity;

import com.welmelio.guudjob.android.models.Identifiable;
import com.welmelio.guudjob.data.network.response.SurveyBlockEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationResourceEntity
{
    /**
     * user and employee are separate keys of the same UserEntity type, and either one may be null.
     */
    @SerializedName("user")
    private UserEntity user;

    @SerializedName("employee")
    private UserEntity employee;

    /**
     * Deprecated rate key kept beside rating; both map to the same RegularRatingEntity type.
     */
    @Deprecated
    @SerializedName("rate")
    private RegularRatingEntity rate;

    @SerializedName("rating")
    private RegularRatingEntity rating;

    @SerializedName("name")
    private String name;

    @SerializedName("internal_recognition")
    private InternalRecognitionEntity acknowledgement;

    /**
     * Group recognition is exposed only through the Identifiable type, not through a dedicated
     * entity.
     */
    @SerializedName("groupal_recognition")
    private Identifiable groupAcknowledgement;

    /**
     * The remaining recognition count arrives as a string, not a number, so callers must parse it
     * before doing arithmetic.
     */
    @SerializedName("internal_recognitions_remaining")
    private String ackLeft;

    @SerializedName("chat")
    private ChatEntity chat;

    /**
     * Plain link string that is neither validated nor parsed here.
     */
    @SerializedName("external_link")
    private String externalLink;

    @SerializedName("training")
    private SimpleTrainingEntity training;

    @SerializedName("survey")
    private SimpleSurveyEntity survey;

    @SerializedName("profile")
    private ProfileEntity profile;

    @SerializedName("user_who_commented")
    private UserEntity userWhoCommented;

    @SerializedName("user_who_voted")
    private UserEntity userWhoVoted;

    @SerializedName("user_who_liked")
    private UserEntity userWhoLiked;

    /**
     * The void_rate key maps to the open rating type, as it does in RatingResourceEntity.
     */
    @SerializedName("void_rate")
    private OpenRatingEntity openRating;

    @SerializedName("internal_rating")
    private InternalRatingEntity internalRating;

    @SerializedName("idea")
    private IdeaEntity idea;

    @SerializedName("room")
    private CommunicationRoomEntity room;

    /**
     * Survey blocks use an entity from the data.network package rather than this one. The field is
     * null when the key is missing.
     */
    @SerializedName("blocks")
    private List<SurveyBlockEntity> surveyBlocks;

    @SerializedName("company")
    private CompanyEntity company;

    @SerializedName("avatar")
    private AvatarEntity avatar;

    public UserEntity getUser() {
        return user;
    }

    public UserEntity getEmployee() {
        return employee;
    }

    /**
     * Returns only the deprecated rate field and does not fall back to rating.
     */
    @Deprecated
    public RegularRatingEntity getRate() {
        return rate;
    }

    public RegularRatingEntity getRating() {
        return rating;
    }

    public String getName() {
        return name;
    }

    public InternalRecognitionEntity getAcknowledgement() {
        return acknowledgement;
    }

    public String getAckLeft() {
        return ackLeft;
    }

    public ChatEntity getChat() {
        return chat;
    }

    public SimpleSurveyEntity getSurvey() {
        return survey;
    }

    public ProfileEntity getProfile() {
        return profile;
    }

    public UserEntity getUserWhoCommented() {
        return userWhoCommented;
    }

    public UserEntity getUserWhoVoted() {
        return userWhoVoted;
    }

    public UserEntity getUserWhoLiked() {
        return userWhoLiked;
    }

    public IdeaEntity getIdea() {
        return idea;
    }

    public CommunicationRoomEntity getRoom() {
        return room;
    }

    public List<SurveyBlockEntity> getSurveyBlocks() {
        return surveyBlocks;
    }

    public CompanyEntity getCompany() {
        return company;
    }

    public SimpleTrainingEntity getTraining() {
        return training;
    }

    public Identifiable getGroupAcknowledgement() {
        return groupAcknowledgement;
    }

    public OpenRatingEntity getOpenRating() {
        return openRating;
    }

    public InternalRatingEntity getInternalRating() {
        return internalRating;
    }

    public String getExternalLink() {
        return externalLink;
    }

    public AvatarEntity getAvatar() {
        return avatar;
    }

}
