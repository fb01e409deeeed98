package com.welmelio.guudjob.android.restV1.entity;

import com.welmelio.guudjob.android.models.Identifiable;
import com.welmelio.guudjob.data.network.response.SurveyBlockEntity;

import ic.c_2;

import java.util.List;

/**
 * Only the fields that match the notification's type are filled in; every other field stays null.
 */
public class NotificationResourceEntity
{
    @c_2("user")
    private UserEntity user;

    @c_2("employee")
    private UserEntity employee;

    /**
     * "rate" is deprecated in favour of "rating"; both map to the same type.
     */
    @Deprecated
    @c_2("rate")
    private RegularRatingEntity rate;

    @c_2("rating")
    private RegularRatingEntity rating;

    @c_2("name")
    private String name;

    @c_2("internal_recognition")
    private InternalRecognitionEntity acknowledgement;

    @c_2("groupal_recognition")
    private Identifiable groupAcknowledgement;

    /**
     * Sent as a string rather than a number, so parse it before doing arithmetic.
     */
    @c_2("internal_recognitions_remaining")
    private String ackLeft;

    @c_2("chat")
    private ChatEntity chat;

    @c_2("external_link")
    private String externalLink;

    @c_2("training")
    private SimpleTrainingEntity training;

    @c_2("survey")
    private SimpleSurveyEntity survey;

    @c_2("profile")
    private ProfileEntity profile;

    @c_2("user_who_commented")
    private UserEntity userWhoCommented;

    @c_2("user_who_voted")
    private UserEntity userWhoVoted;

    @c_2("user_who_liked")
    private UserEntity userWhoLiked;

    /**
     * The JSON key "void_rate" maps to the open rating.
     */
    @c_2("void_rate")
    private OpenRatingEntity openRating;

    @c_2("internal_rating")
    private InternalRatingEntity internalRating;

    @c_2("idea")
    private IdeaEntity idea;

    @c_2("room")
    private CommunicationRoomEntity room;

    @c_2("blocks")
    private List<SurveyBlockEntity> surveyBlocks;

    @c_2("company")
    private CompanyEntity company;

    @c_2("avatar")
    private AvatarEntity avatar;

    public UserEntity getUser() {
        return user;
    }

    public UserEntity getEmployee() {
        return employee;
    }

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
