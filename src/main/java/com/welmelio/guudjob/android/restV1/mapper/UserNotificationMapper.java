/*
 * Converts a list of REST notification entities into app-side UserNotification models. The public
 * transform walks the list and hands each entity to the private transform. That method switches on
 * the entity's integer type code to pick one create method, then passes the result to complete,
 * which copies the id and read flag and settles the image URL. The create methods pull their parts
 * out of the entity's resource through small getters. Some getters throw when a part is missing,
 * while others return null (some of them logging) so the notification is built with that part left
 * empty; any exception while building one entity is logged and that entity is left out of the
 * returned list.
 */
package com.welmelio.guudjob.android.restV1.mapper;

import org.apache.commons.lang3.StringUtils;

import android.text.TextUtils;

import com.welmelio.guudjob.android.models.Acknowledgement;
import com.welmelio.guudjob.android.models.Identifiable;
import com.welmelio.guudjob.android.models.User;
import com.welmelio.guudjob.android.models.notification.AckLeftFirstNotification;
import com.welmelio.guudjob.android.models.notification.AckLeftSecondNotification;
import com.welmelio.guudjob.android.models.notification.AckLikedNotification;
import com.welmelio.guudjob.android.models.notification.AckRepliedNotification;
import com.welmelio.guudjob.android.models.notification.AcknowledgementReceivedNotification;
import com.welmelio.guudjob.android.models.notification.AdminSubmittedIdeaNotification;
import com.welmelio.guudjob.android.models.notification.AlmostNextLevelNotification;
import com.welmelio.guudjob.android.models.notification.CommentedOnIdeaNotification;
import com.welmelio.guudjob.android.models.notification.CompanyRepliedToRatingNotification;
import com.welmelio.guudjob.android.models.notification.EmployeeTrainingAvailableNotification;
import com.welmelio.guudjob.android.models.notification.EmployeeTrainingPendingNotification;
import com.welmelio.guudjob.android.models.notification.EmployeeWasEvaluatedNotification;
import com.welmelio.guudjob.android.models.notification.EvaluationResultsReadyNotification;
import com.welmelio.guudjob.android.models.notification.GroupAcknowledgementLikeNotification;
import com.welmelio.guudjob.android.models.notification.GroupAcknowledgementReceivedNotification;
import com.welmelio.guudjob.android.models.notification.InternalInvitationReceivedNotification;
import com.welmelio.guudjob.android.models.notification.InternalPrivateRatingNotification;
import com.welmelio.guudjob.android.models.notification.InternalPrivateReRatingNotification;
import com.welmelio.guudjob.android.models.notification.InternalRatingLikedNotification;
import com.welmelio.guudjob.android.models.notification.InternalRatingNotification;
import com.welmelio.guudjob.android.models.notification.InternalReRatingNotification;
import com.welmelio.guudjob.android.models.notification.NegativeRatingToEmployeeNotification;
import com.welmelio.guudjob.android.models.notification.NewChatUserNotification;
import com.welmelio.guudjob.android.models.notification.NewIdeaCreatedNotification;
import com.welmelio.guudjob.android.models.notification.NewOnboardingCreatedNotification;
import com.welmelio.guudjob.android.models.notification.NewRoomNotification;
import com.welmelio.guudjob.android.models.notification.OpenRatingLikedNotification;
import com.welmelio.guudjob.android.models.notification.OpenRatingSentNotification;
import com.welmelio.guudjob.android.models.notification.PeerReceivedInternalRecognitionNotification;
import com.welmelio.guudjob.android.models.notification.PerformanceSurvey15DaysLeftNotification;
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyAboutYouNotification;
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyAvailableNotification;
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyCreatedWithLinkNotification;
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyEndPeriodWithLinkNotification;
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyNewPeriodNotification;
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyStartPeriodWithLinkNotification;
import com.welmelio.guudjob.android.models.notification.ReceivedPushSurveyNotification;
import com.welmelio.guudjob.android.models.notification.RegularRatingLikedNotification;
import com.welmelio.guudjob.android.models.notification.RegularRatingUserNotification;
import com.welmelio.guudjob.android.models.notification.ReplyToRatingUserNotification;
import com.welmelio.guudjob.android.models.notification.SomeoneCompletedSelfEvaluationNotification;
import com.welmelio.guudjob.android.models.notification.UpdateRatingUserNotification;
import com.welmelio.guudjob.android.models.notification.UserNotification;
import com.welmelio.guudjob.android.models.notification.VotedOnIdeaNotification;
import com.welmelio.guudjob.android.models.notification.WeeklySummaryNotification;
import com.welmelio.guudjob.android.restV1.entity.AvatarEntity;
import com.welmelio.guudjob.android.restV1.entity.ChatEntity;
import com.welmelio.guudjob.android.restV1.entity.CommunicationRoomEntity;
import com.welmelio.guudjob.android.restV1.entity.CompanyEntity;
import com.welmelio.guudjob.android.restV1.entity.IdeaEntity;
import com.welmelio.guudjob.android.restV1.entity.InternalRatingEntity;
import com.welmelio.guudjob.android.restV1.entity.InternalRecognitionEntity;
import com.welmelio.guudjob.android.restV1.entity.NotificationResourceEntity;
import com.welmelio.guudjob.android.restV1.entity.OpenRatingEntity;
import com.welmelio.guudjob.android.restV1.entity.ProfileEntity;
import com.welmelio.guudjob.android.restV1.entity.RatingEntity;
import com.welmelio.guudjob.android.restV1.entity.RegularRatingEntity;
import com.welmelio.guudjob.android.restV1.entity.ResponseEntity;
import com.welmelio.guudjob.android.restV1.entity.ResponseOwnerEntity;
import com.welmelio.guudjob.android.restV1.entity.SimpleSurveyEntity;
import com.welmelio.guudjob.android.restV1.entity.SimpleTrainingEntity;
import com.welmelio.guudjob.android.restV1.entity.UserEntity;
import com.welmelio.guudjob.android.restV1.entity.UserNotificationEntity;
import com.welmelio.guudjob.data.network.response.SurveyBlockEntity;

import java.util.ArrayList;
import java.util.List;

import app.common.Logger;

public class UserNotificationMapper
{
    /**
     * Tag passed with every error this class logs, so log entries can be traced back to this
     * mapper.
     */
    private static final String TAG = UserNotificationMapper.class.getSimpleName();

    /**
     * Runs last for every notification built by the private transform, after the type-specific
     * create method. The id and read flag always come from the entity, overriding whatever the
     * create method set. The image URL is replaced only when the avatar small URL is non-empty or
     * the notification has no image yet. With no avatar, getImageUrl returns "", so a thumbnail
     * already set from a user is kept, while a notification with no image at all ends up holding
     * "".
     */
    private static UserNotification complete(UserNotification un, UserNotificationEntity e)
    {
        un.setId(e.getId());
        un.setRead(e.isRead());
        String smallImageUrl = getImageUrl(e);
        // Example: avatar small URL "a" replaces a user thumbnail "b"; a missing avatar (giving
        // "") leaves "b" in place; with both empty the setter still runs and stores "".
        if(!TextUtils.isEmpty(smallImageUrl) || TextUtils.isEmpty(un.getImageUrl()))
        {
            un.setImageUrl(smallImageUrl);
        }
        return un;
    }

    /**
     * Needs both a company and a remaining count from the resource. getCompany and getAckLeft
     * throw when either is missing or the count is blank, so the entity is dropped rather than
     * shown without a number.
     */
    private static UserNotification createAckLeftFirstNotification(UserNotificationEntity e)
            throws Exception
    {
        AckLeftFirstNotification u = new AckLeftFirstNotification(new CompanyMapper().transform(
                getCompany(e)),
                getAckLeft(e));
        u.setId(e.getId());
        return u;
    }

    /**
     * Same inputs and checks as the first ack-left case; only the resulting class differs.
     */
    private static UserNotification createAckLeftSecondNotification(UserNotificationEntity e)
            throws Exception
    {
        AckLeftSecondNotification u = new AckLeftSecondNotification(new CompanyMapper().transform(
                getCompany(e)),
                getAckLeft(e));
        u.setId(e.getId());
        return u;
    }

    /**
     * Acknowledgement and user are optional lookups: with no resource, getAcknowledgement logs and
     * yields null and getUser yields null, and these nulls are handed to the mappers as they are.
     */
    private static UserNotification createAckLikedNotification(UserNotificationEntity e)
            throws Exception
    {
        AckLikedNotification u = new AckLikedNotification(RatingMapper.transformAcknowledgement(getAcknowledgement(e)),
                UserMapper.transform(getUser(e)));
        u.setId(e.getId());
        return u;
    }

    /**
     * Built from the same two parts as the ack-liked case; only the class differs.
     */
    private static UserNotification createAckRepliedNotification(UserNotificationEntity e)
            throws Exception
    {
        AckRepliedNotification u = new AckRepliedNotification(RatingMapper.transformAcknowledgement(getAcknowledgement(e)),
                UserMapper.transform(getUser(e)));
        u.setId(e.getId());
        return u;
    }

    /**
     * Takes the user first and the acknowledgement second, the reverse order of the like and reply
     * variants. The mapped acknowledgement is cast to Acknowledgement, so a different runtime type
     * raises ClassCastException, which the list transform catches like any other failure.
     */
    private static UserNotification createAcknowledgementReceived(UserNotificationEntity e)
            throws Exception
    {
        AcknowledgementReceivedNotification u =
                new AcknowledgementReceivedNotification(UserMapper.transform(getUser(e)),
                                                        (Acknowledgement) RatingMapper.transformAcknowledgement(getAcknowledgement(e)));
        u.setId(e.getId());
        return u;
    }

    /**
     * Idea, name and image come straight from the resource, and the idea stays an entity rather
     * than being mapped. getIdea and getName throw when their part is missing, while a missing
     * avatar only gives an empty image URL.
     */
    private static UserNotification createAdminSubmittedIdeaNotification(UserNotificationEntity e)
            throws Exception
    {
        return new AdminSubmittedIdeaNotification(getIdea(e),
                getName(e),
                getImageUrl(e));
    }

    /**
     * Reads nothing from the entity; id, read flag and image are all filled in afterwards by
     * complete.
     */
    private static UserNotification createAlmostNextLevelNotification()
    {
        return new AlmostNextLevelNotification();
    }

    /**
     * The company is reached through the rating, its response, the response owner and the owner's
     * main company. If any link in that chain is null, an empty notification is returned, and
     * complete still adds the id, read flag and image.
     */
    private static UserNotification createCompanyRepliedToRatingNotification(UserNotificationEntity e)
    {
        CompanyRepliedToRatingNotification n = new CompanyRepliedToRatingNotification();
        CompanyEntity company = getMainCompanyFromResponse(e);
        if(company != null)
        {
            // The rating entity is stored as getRegularRating finds it, from either the rating or
            // the rate field, without passing through RatingMapper.
            n.setRating(getRegularRating(e));
            n.setCompany(new CompanyMapper().transform(company));
        }
        return n;
    }

    /**
     * The training is required, since getSimpleTraining throws without it; the image is the avatar
     * small URL or "".
     */
    private static UserNotification createEmployeeTrainingAvailableNotification(UserNotificationEntity e)
            throws Exception
    {
        return new EmployeeTrainingAvailableNotification(getSimpleTraining(e),
                getImageUrl(e));
    }

    /**
     * Same inputs as the available-training case: a required training entity plus the avatar
     * image.
     */
    private static UserNotification createEmployeeTrainingPendingNotification(UserNotificationEntity e)
            throws Exception
    {
        return new EmployeeTrainingPendingNotification(getSimpleTraining(e),
                                                         getImageUrl(e));
    }

    /**
     * Arguments are evaluated left to right, so getSimpleSurvey runs first and throws when the
     * resource is null. By the time e.getResource().getExternalLink() runs, the resource is
     * therefore known to exist. The survey and employee are passed on as entities, not mapped.
     */
    private static UserNotification createEmployeeWasEvaluatedNotification(UserNotificationEntity e)
            throws Exception
    {
        return new EmployeeWasEvaluatedNotification(getSimpleSurvey(e),
                                                      getEmployee(e),
                                                      e.getResource().getExternalLink(),
                                                      getImageUrl(e));
    }

    /**
     * Declared to return the concrete class rather than UserNotification. As in the
     * employee-evaluated case, the survey check runs before the resource is dereferenced for the
     * external link.
     */
    private static EvaluationResultsReadyNotification createEvaluationResultsReadyNotification(UserNotificationEntity e)
            throws Exception
    {
        return new EvaluationResultsReadyNotification(getSimpleSurvey(e),
                e.getResource().getExternalLink());
    }

    /**
     * Unlike the received variant, the liker comes from getUserWhoLiked, which throws when
     * missing, so a like without a liker is dropped. The other user still comes from getUser,
     * which itself falls back to the liker when no user field is set.
     */
    private static UserNotification createGroupAcknowledgementLike(UserNotificationEntity e)
            throws Exception
    {
        GroupAcknowledgementLikeNotification u =
                new GroupAcknowledgementLikeNotification(UserMapper.transform(getUser(e)),
                getGroupAcknowledgement(e),
                UserMapper.transform(getUserWhoLiked(e)));
        u.setId(e.getId());

        return u;
    }

    /**
     * Both parts are optional: with no resource, getGroupAcknowledgement logs and returns null,
     * and getUser returns null.
     */
    private static UserNotification createGroupAcknowledgementReceived(UserNotificationEntity e)
    {
        GroupAcknowledgementReceivedNotification u = new GroupAcknowledgementReceivedNotification(
                UserMapper.transform(getUser(e)), getGroupAcknowledgement(e));
        u.setId(e.getId());
        return u;
    }

    /**
     * Built from the user only; getUser may return null, and that null goes to
     * UserMapper.transform unchanged.
     */
    private static UserNotification createInternalInvitationReceived(UserNotificationEntity e)
    {
        InternalInvitationReceivedNotification u = new InternalInvitationReceivedNotification(
                UserMapper.transform(getUser(e)));
        u.setId(e.getId());
        return u;
    }

    /**
     * Nothing is read from the entity here; complete supplies the id, read flag and image.
     */
    private static UserNotification createInternalPrivateRatingNotification()
    {
        return new InternalPrivateRatingNotification();
    }

    /**
     * Like the private-rating case, no entity data is used and complete fills in the shared
     * fields.
     */
    private static UserNotification createInternalPrivateReRatingNotification()
    {
        return new InternalPrivateReRatingNotification();
    }

    /**
     * The internal-rating lookup returns null without logging when the resource is missing, and
     * the user lookup returns null too. Both values are passed on to the mappers.
     */
    private static UserNotification createInternalRatingLikedNotification(UserNotificationEntity e)
            throws Exception
    {
        InternalRatingLikedNotification u =
                new InternalRatingLikedNotification(RatingMapper.transformInternalRating(getInternalRating(e)),
                        UserMapper.transform(getUser(e)));
        u.setId(e.getId());
        return u;
    }

    /**
     * The user is the rating user of the internal rating, not the resource's user field. With no
     * internal rating or no rating user, the notification has no user and no image until complete
     * sets the avatar URL or "".
     */
    private static UserNotification createInternalRatingNotification(UserNotificationEntity e)
    {
        InternalRatingNotification n = new InternalRatingNotification();
        UserEntity ratingUser = getRatingUserFromInternalRating(e);
        if(ratingUser != null)
        {
            User user = UserMapper.transform(ratingUser);
            n.setUser(user);
            // Sets the thumbnail as a first choice; complete replaces it when the resource carries
            // an avatar with a non-empty small URL.
            n.setImageUrl(user.getThumbnailUrl());
        }

        return n;
    }

    /**
     * Same lookup and fallbacks as the internal-rating case; only the class differs.
     */
    private static UserNotification createInternalReRatingNotification(UserNotificationEntity e)
    {
        InternalReRatingNotification n = new InternalReRatingNotification();
        UserEntity ratingUser = getRatingUserFromInternalRating(e);
        if(ratingUser != null)
        {
            User user = UserMapper.transform(ratingUser);
            n.setUser(user);
            n.setImageUrl(user.getThumbnailUrl());
        }

        return n;
    }

    /**
     * The rating is optional: with no resource or no rating, the notification is returned without
     * one instead of failing.
     */
    private static UserNotification createNegativeRatingToEmployeeNotification(UserNotificationEntity e)
            throws Exception
    {
        NegativeRatingToEmployeeNotification n = new NegativeRatingToEmployeeNotification();
        RegularRatingEntity rating = getRegularRating(e);
        if(rating != null)
        {
            n.setRating(RatingMapper.transformRegularRating(rating));
        }

        return n;
    }

    /**
     * The sender is required here. If getUser finds nothing, even after its fallback to the liker,
     * this method throws with the entity id in the message, and the list transform logs the
     * failure and skips the item. The chat, by contrast, is optional.
     */
    private static UserNotification createNewChatNotification(UserNotificationEntity e)
            throws Exception
    {
        NewChatUserNotification newChatNotification = new NewChatUserNotification();

        UserEntity userEntity = getUser(e);
        if(userEntity == null)
        {
            throw new Exception("no user for activity with id " + e.getId());
        }
        User user = UserMapper.transform(userEntity);
        newChatNotification.setUser(user);
        // Used as the starting image; complete overrides it only with a non-empty avatar URL.
        newChatNotification.setImageUrl(user.getThumbnailUrl());

        ChatEntity chatEntity = getChat(e);
        if(chatEntity != null)
        {
            newChatNotification.setChat(new ChatMapper().transform(chatEntity));
        }

        return newChatNotification;
    }

    /**
     * Same required parts as the admin-submitted idea case: the idea and the name must be present,
     * while the image may be "".
     */
    private static UserNotification createNewIdeaCreatedNotification(UserNotificationEntity e)
            throws Exception
    {
        return new NewIdeaCreatedNotification(getIdea(e),
                getName(e),
                getImageUrl(e));
    }

    /**
     * The room is required; getRoom throws when either the resource or the room is missing.
     */
    private static UserNotification createNewRoomNotification(UserNotificationEntity e)
            throws
            Exception
    {
        return new NewRoomNotification(getRoom(e), getImageUrl(e));
    }

    /**
     * The open rating and the user are both optional; with no resource, getOpenRating logs and
     * returns null.
     */
    private static UserNotification createOpenRatingLikedNotification(UserNotificationEntity e)
    {
        OpenRatingLikedNotification u =
                new OpenRatingLikedNotification(RatingMapper.transformOpenRating(getOpenRating(e)),
                UserMapper.transform(getUser(e)));
        u.setId(e.getId());
        return u;
    }

    /**
     * Same parts and fallbacks as the open-rating-liked case; only the class differs.
     */
    private static UserNotification createOpenRatingSentNotification(UserNotificationEntity e)
    {
        OpenRatingSentNotification u =
                new OpenRatingSentNotification(RatingMapper.transformOpenRating(getOpenRating(e)),
                UserMapper.transform(getUser(e)));
        u.setId(e.getId());
        return u;
    }

    /**
     * The company is required because getCompany throws, while the user and the acknowledgement
     * may be null. With left-to-right evaluation, the user is mapped before the company check can
     * fail.
     */
    private static UserNotification createPeerReceivedInternalRecognitionNotification(UserNotificationEntity e)
            throws Exception
    {
        return new PeerReceivedInternalRecognitionNotification(UserMapper.transform(getUser(e)),
                new CompanyMapper().transform(getCompany(e)),
                RatingMapper.transformAcknowledgement(getAcknowledgement(e)));
    }

    /**
     * The survey and the company are both required and both mapped; if either is missing,
     * getSimpleSurvey or getCompany throws and the entity is dropped.
     */
    private static UserNotification createPerformanceSurvey15DaysLeftNotification(UserNotificationEntity e)
            throws Exception
    {
        return new PerformanceSurvey15DaysLeftNotification(new SimpleSurveyMapper().transform(getSimpleSurvey(e)),
                new CompanyMapper().transform(getCompany(e)));
    }

    /**
     * Unlike the other survey cases, no survey is read. The user may be null, but e.getResource()
     * is dereferenced directly, so with no resource the build ends in an exception and the entity
     * is dropped.
     */
    private static UserNotification createPerformanceSurveyAboutYouRespondedNotification(UserNotificationEntity e)
    {
        return new PerformanceSurveyAboutYouNotification(
                UserMapper.transform(getUser(e)),
                e.getResource().getExternalLink());
    }

    /**
     * Required survey and company, both mapped; only the class differs from the 15-days-left case.
     */
    private static UserNotification createPerformanceSurveyAvailableNotification(UserNotificationEntity e)
            throws Exception
    {
        return new PerformanceSurveyAvailableNotification(new SimpleSurveyMapper().transform(getSimpleSurvey(e)),
                new CompanyMapper().transform(getCompany(e)));
    }

    /**
     * Same required survey and company as the other survey-with-company cases.
     */
    private static UserNotification createPerformanceSurveyCreatedWithLinkNotification(UserNotificationEntity e)
            throws Exception
    {
        return new PerformanceSurveyCreatedWithLinkNotification(new SimpleSurveyMapper().transform(getSimpleSurvey(e)),
                new CompanyMapper().transform(getCompany(e)));
    }

    /**
     * Same required survey and company; the survey check runs first, so a missing survey is the
     * failure reported when both are absent.
     */
    private static UserNotification createPerformanceSurveyEndPeriodWithLinkNotification(UserNotificationEntity e)
            throws Exception
    {
        return new PerformanceSurveyEndPeriodWithLinkNotification(new SimpleSurveyMapper().transform(getSimpleSurvey(e)),
                new CompanyMapper().transform(getCompany(e)));
    }

    /**
     * Same pattern: mapped survey plus mapped company, with both required.
     */
    private static UserNotification createPerformanceSurveyNewPeriodNotification(UserNotificationEntity e)
            throws Exception
    {
        return new PerformanceSurveyNewPeriodNotification(new SimpleSurveyMapper().transform(getSimpleSurvey(e)),
                new CompanyMapper().transform(getCompany(e)));
    }

    /**
     * Same pattern as the other survey-with-company cases; only the class differs.
     */
    private static UserNotification createPerformanceSurveyStartPeriodWithLinkNotification(UserNotificationEntity e)
            throws Exception
    {
        return new PerformanceSurveyStartPeriodWithLinkNotification(new SimpleSurveyMapper().transform(getSimpleSurvey(e)),
                new CompanyMapper().transform(getCompany(e)));
    }

    /**
     * The user and the rating are both optional. A missing user leaves no image, and complete
     * later sets the avatar URL or "". The rating comes from either the rating or the rate field
     * of the resource.
     */
    private static UserNotification createRatingNotification(UserNotificationEntity e)
            throws Exception
    {
        RegularRatingUserNotification n = new RegularRatingUserNotification();
        UserEntity userEntity = getUser(e);
        if(userEntity != null)
        {
            User user = UserMapper.transform(userEntity);
            n.setUser(user);
            n.setImageUrl(user.getThumbnailUrl());
        }
        RegularRatingEntity rating = getRegularRating(e);
        if(rating != null)
        {
            n.setRating(RatingMapper.transformRegularRating(rating));
        }

        return n;
    }

    /**
     * All three parts are required and passed on as entities: the survey, the profile and the
     * survey block list. An empty block list passes the check; only null throws.
     */
    private static UserNotification createReceivedPushSurveyNotification(UserNotificationEntity e)
            throws
            Exception
    {
        return new ReceivedPushSurveyNotification(getSimpleSurvey(e),
                getProfile(e),
                getSurveyBlocks(e));
    }

    /**
     * The rating and the user are passed to their mappers even when null; getRegularRating logs
     * when the resource itself is missing.
     */
    private static UserNotification createRegularRatingLikedNotification(UserNotificationEntity e)
            throws Exception
    {
        RegularRatingLikedNotification u =
                new RegularRatingLikedNotification(
                        RatingMapper.transformRegularRating(getRegularRating(e)),
                        UserMapper.transform(getUser(e)));
        u.setId(e.getId());
        return u;
    }

    /**
     * Only the rating is filled in and no user or image is set here, so the image comes solely
     * from complete.
     */
    private static UserNotification createReplyToRatingNotification(UserNotificationEntity e)
            throws Exception
    {
        ReplyToRatingUserNotification n = new ReplyToRatingUserNotification();
        RegularRatingEntity rating = getRegularRating(e);
        if(rating != null)
        {
            n.setRating(RatingMapper.transformRegularRating(rating));
        }
        return n;
    }

    /**
     * The idea and the commenter are both required. getIdea is evaluated first, so a missing idea
     * is the failure reported when both are absent.
     */
    private static UserNotification createSomeoneCommentedOnIdeaNotification(UserNotificationEntity e)
            throws Exception
    {
        return new CommentedOnIdeaNotification(
                getIdea(e), UserMapper.transform(getUserWhoCommented(e)));
    }

    /**
     * The user may be null, but the survey lookup, evaluated second, throws when the resource or
     * survey is missing. By the time getExternalLink is called, the resource therefore exists.
     */
    private static UserNotification createSomeoneCompletedSelfEvaluationNotification(UserNotificationEntity e)
            throws Exception
    {
        return new SomeoneCompletedSelfEvaluationNotification(
                UserMapper.transform(getUser(e)),
                new SimpleSurveyMapper().transform(getSimpleSurvey(e)),
                e.getResource().getExternalLink());
    }

    /**
     * The idea and the voter are both required; getIdea is evaluated first.
     */
    private static UserNotification createSomeoneVotedOnIdeaNotification(UserNotificationEntity e)
            throws Exception
    {
        return new VotedOnIdeaNotification(
                getIdea(e), UserMapper.transform(getUserWhoVoted(e)));
    }

    /**
     * Only the user and its thumbnail are set, and no rating is read for this type.
     */
    private static UserNotification createUpdateRatingNotification(UserNotificationEntity e)
    {
        UpdateRatingUserNotification n = new UpdateRatingUserNotification();
        UserEntity userEntity = getUser(e);
        if(userEntity != null)
        {
            User user = UserMapper.transform(userEntity);
            n.setUser(user);
            n.setImageUrl(user.getThumbnailUrl());
        }
        return n;
    }

    /**
     * Sets only the id; complete later sets the id again along with the read flag and image.
     */
    private static UserNotification createWeeklySummaryNotification(UserNotificationEntity e)
    {
        WeeklySummaryNotification u = new WeeklySummaryNotification();
        u.setId(e.getId());
        return u;
    }

    /**
     * Reads the remaining count as a string and parses it. A null resource or a null or empty
     * string throws a checked Exception. A non-numeric value such as "two" makes Integer.valueOf
     * throw NumberFormatException, which the list transform also catches. Example: "3" gives 3
     * after unboxing to int.
     */
    private static int getAckLeft(UserNotificationEntity e) throws Exception
    {
        NotificationResourceEntity r = e.getResource();
        if(r == null)
        {
            throw new Exception("missing resource");
        }
        String ackLeftString = r.getAckLeft();
        if(StringUtils.isEmpty(ackLeftString))
        {
            throw new Exception("missing internal recognitions remaining");
        }
        return Integer.valueOf(ackLeftString);
    }

    /**
     * Optional getter: a missing resource is logged and gives null instead of an exception, so
     * callers build the notification without an acknowledgement.
     */
    private static InternalRecognitionEntity getAcknowledgement(UserNotificationEntity e)
    {
        NotificationResourceEntity r = e.getResource();
        if(r == null)
        {
            logError(new Exception("no resource found"));
            return null;
        }
        return r.getAcknowledgement();
    }

    /**
     * Returns null without logging when the resource is missing, which leaves the chat unset in
     * the caller.
     */
    private static ChatEntity getChat(UserNotificationEntity e)
    {
        NotificationResourceEntity r = e.getResource();
        return r != null ? r.getChat() : null;
    }

    /**
     * Required getter: throws when the resource or its company is missing, and the message tells
     * which one.
     */
    private static CompanyEntity getCompany(UserNotificationEntity e) throws Exception
    {
        NotificationResourceEntity r = e.getResource();
        if(r == null)
        {
            throw new Exception("missing resource");
        }
        CompanyEntity company = r.getCompany();
        if(company == null)
        {
            throw new Exception("missing company");
        }
        return company;
    }

    /**
     * Required getter for the employee; throws on a missing resource or a missing employee.
     */
    private static UserEntity getEmployee(UserNotificationEntity e) throws Exception
    {
        NotificationResourceEntity r = e.getResource();
        if(r == null)
        {
            throw new Exception("missing resource");
        }
        UserEntity user = r.getEmployee();
        if(user == null)
        {
            throw new Exception("missing Employee");
        }
        return user;
    }

    /**
     * The resource already holds the group acknowledgement as an Identifiable, so callers apply no
     * mapper to it. A missing resource is logged and gives null.
     */
    private static Identifiable getGroupAcknowledgement(UserNotificationEntity e)
    {
        NotificationResourceEntity r = e.getResource();
        if(r == null)
        {
            logError(new Exception("no resource found"));
            return null;
        }
        return r.getGroupAcknowledgement();
    }

    /**
     * Required getter for the idea; callers pass the entity on unmapped.
     */
    private static IdeaEntity getIdea(UserNotificationEntity e) throws Exception
    {
        NotificationResourceEntity r = e.getResource();
        if(r == null)
        {
            throw new Exception("missing resource");
        }
        IdeaEntity idea = r.getIdea();
        if(idea == null)
        {
            throw new Exception("missing idea");
        }
        return idea;
    }

    /**
     * A missing resource or avatar gives "" rather than null. With an avatar present, the result
     * is whatever AvatarMapper gives as the small URL, and complete uses that value to decide
     * whether to replace an image.
     */
    private static String getImageUrl(UserNotificationEntity e)
    {
        NotificationResourceEntity r = e.getResource();
        if(r != null)
        {
            AvatarEntity avatarEntity = r.getAvatar();
            if(avatarEntity != null)
            {
                return AvatarMapper.transform(avatarEntity).getSmallUrl();
            }
        }
        return "";
    }

    /**
     * Returns null silently when the resource is missing, unlike the optional getters that log.
     */
    private static InternalRatingEntity getInternalRating(UserNotificationEntity e)
    {
        NotificationResourceEntity r = e.getResource();
        return r != null ? r.getInternalRating() : null;
    }

    /**
     * Follows rating, then response, then owner, then main company, returning null at the first
     * missing link.
     */
    private static CompanyEntity getMainCompanyFromResponse(UserNotificationEntity e)
    {
        ResponseEntity response = getResponse(e);
        if(response != null)
        {
            ResponseOwnerEntity owner = response.getOwner();
            if(owner != null)
            {
                return owner.getMainCompany();
            }
        }
        return null;
    }

    /**
     * Required getter: only null throws, so an empty name is accepted.
     */
    private static String getName(UserNotificationEntity e) throws Exception
    {
        NotificationResourceEntity r = e.getResource();
        if(r == null)
        {
            throw new Exception("missing resource");
        }
        String name = r.getName();
        if(name == null)
        {
            throw new Exception("missing name");
        }
        return name;
    }

    /**
     * Optional getter; logs and returns null when there is no resource.
     */
    private static OpenRatingEntity getOpenRating(UserNotificationEntity e)
    {
        NotificationResourceEntity r = e.getResource();
        if(r == null)
        {
            logError(new Exception("no resource found"));
            return null;
        }
        return r.getOpenRating();
    }

    /**
     * Required getter for the profile; throws when the resource or the profile is missing.
     */
    private static ProfileEntity getProfile(UserNotificationEntity e) throws Exception
    {
        NotificationResourceEntity r = e.getResource();
        if(r == null)
        {
            throw new Exception("missing resource");
        }
        ProfileEntity profile = r.getProfile();
        if(profile == null)
        {
            throw new Exception("missing profile");
        }
        return profile;
    }

    /**
     * Reads the rating user through the internal rating, held as a RatingEntity. The result is
     * null when there is no resource or no internal rating.
     */
    private static UserEntity getRatingUserFromInternalRating(UserNotificationEntity e)
    {
        RatingEntity rating = getInternalRating(e);
        return rating != null ? rating.getRatingUser() : null;
    }

    /**
     * Prefers the rating field and falls back to the rate field when it is null, so a resource
     * that fills only rate still yields a rating. A missing resource is logged and gives null.
     */
    private static RegularRatingEntity getRegularRating(UserNotificationEntity e)
    {
        NotificationResourceEntity r = e.getResource();
        if(r == null)
        {
            logError(new Exception("no resource found"));
            return null;
        }
        RegularRatingEntity rating = r.getRating();
        if(rating == null)
        {
            rating = r.getRate();
        }
        return rating;
    }

    /**
     * Null when there is no rating or the rating has no response. It inherits the logging that
     * getRegularRating does for a missing resource.
     */
    private static ResponseEntity getResponse(UserNotificationEntity e)
    {
        RegularRatingEntity rating = getRegularRating(e);
        return rating != null ? rating.getResponse() : null;
    }

    /**
     * Required getter for the room; throws when the resource or the room is missing.
     */
    private static CommunicationRoomEntity getRoom(UserNotificationEntity e) throws Exception
    {
        NotificationResourceEntity r = e.getResource();
        if(r == null)
        {
            throw new Exception("missing resource");
        }
        CommunicationRoomEntity room = r.getRoom();
        if(room == null)
        {
            throw new Exception("missing room");
        }
        return room;
    }

    /**
     * Required getter for the survey. Several survey cases call it before touching e.getResource()
     * directly, which relies on its null-resource check.
     */
    private static SimpleSurveyEntity getSimpleSurvey(UserNotificationEntity e)
            throws Exception
    {
        NotificationResourceEntity r = e.getResource();
        if(r == null)
        {
            throw new Exception("missing resource");
        }
        SimpleSurveyEntity survey = r.getSurvey();
        if(survey == null)
        {
            throw new Exception("missing survey");
        }
        return survey;
    }

    /**
     * Required getter for the training, with the same two checks as the other required getters.
     */
    private static SimpleTrainingEntity getSimpleTraining(UserNotificationEntity e)
            throws Exception
    {
        NotificationResourceEntity r = e.getResource();
        if(r == null) throw new Exception("missing resource");

        SimpleTrainingEntity training = r.getTraining();
        if(training == null)
            throw new Exception("missing training");

        return training;
    }

    /**
     * Required getter: only null throws, and an empty list is returned as it is.
     */
    private static List<SurveyBlockEntity> getSurveyBlocks(UserNotificationEntity e)
            throws Exception
    {
        NotificationResourceEntity r = e.getResource();
        if(r == null)
        {
            throw new Exception("missing resource");
        }
        List<SurveyBlockEntity> s = r.getSurveyBlocks();
        if(s == null)
        {
            throw new Exception("missing surveyBlocks");
        }
        return s;
    }

    /**
     * Uses the user field and falls back to the user who liked. It returns null without logging
     * when the resource is missing or both fields are null. Because of the fallback, a caller that
     * wants the sender gets the liker whenever the user field is null.
     */
    private static UserEntity getUser(UserNotificationEntity e)
    {
        NotificationResourceEntity r = e.getResource();
        UserEntity user = null;
        if(r != null)
        {
            user = r.getUser();
            if(user == null)
            {
                user = r.getUserWhoLiked();
            }
        }
        return user;
    }

    /**
     * Required getter for the commenter; throws when the resource or the commenter is missing.
     */
    private static UserEntity getUserWhoCommented(UserNotificationEntity e)
            throws Exception
    {
        NotificationResourceEntity r = e.getResource();
        if(r == null)
        {
            throw new Exception("missing resource");
        }
        UserEntity user = r.getUserWhoCommented();
        if(user == null)
        {
            throw new Exception("missing survey");
        }
        return user;
    }

    /**
     * Required getter, unlike getUser: it has no fallback, and a missing liker throws.
     */
    private static UserEntity getUserWhoLiked(UserNotificationEntity e)
            throws Exception
    {
        NotificationResourceEntity r = e.getResource();
        if(r == null)
        {
            throw new Exception("missing resource");
        }
        UserEntity user = r.getUserWhoLiked();
        if(user == null)
        {
            throw new Exception("missing user");
        }
        return user;
    }

    /**
     * Required getter for the voter; throws when the resource or the voter is missing.
     */
    private static UserEntity getUserWhoVoted(UserNotificationEntity e) throws Exception
    {
        NotificationResourceEntity r = e.getResource();
        if(r == null)
        {
            throw new Exception("missing resource");
        }
        UserEntity user = r.getUserWhoVoted();
        if(user == null)
        {
            throw new Exception("missing user");
        }
        return user;
    }

    /**
     * Single path for this class's error logging, used by the optional getters and by the list
     * transform when an item fails.
     */
    private static void logError(Exception e)
    {
        Logger.instance.logError(TAG, e);
    }

    /**
     * The training is required; the image is the avatar small URL or "".
     */
    private static UserNotification newOnboardingCreatedNotification(UserNotificationEntity e)
            throws Exception
    {
        return new NewOnboardingCreatedNotification(getSimpleTraining(e), getImageUrl(e));
    }

    /**
     * Output order follows input order. Any entity whose build throws, including runtime
     * exceptions such as NumberFormatException or ClassCastException, is logged and skipped, so
     * the result can be shorter than the input, or empty when every item fails. The capacity is
     * sized to the input because at most one model is added per entity. A null list throws
     * NullPointerException at items.size().
     */
    @SuppressWarnings("Convert2streamapi")
    public static List<UserNotification> transform(List<UserNotificationEntity> items)
    {
        List<UserNotification> result = new ArrayList<>(items.size());
        for(UserNotificationEntity temp : items)
        {
            try
            {
                result.add(transform(temp));
            }
            catch(Exception ex)
            {
                // Logged and skipped, so one malformed entity does not stop the remaining items
                // from being converted.
                logError(ex);
            }
        }
        return result;
    }

    /**
     * Dispatches on the type code, and every case that returns ends in complete, so the shared
     * fields are set the same way whatever the type. Codes below 4, codes 8 and 25, and codes
     * above 49 reach the default and throw, which the list transform logs before skipping the
     * item. Example: type 5 goes to createRatingNotification, then complete sets the id and read
     * flag and, with a non-empty avatar URL, replaces the user thumbnail.
     */
    private static UserNotification transform(UserNotificationEntity e) throws Exception
    {
        UserNotification un;
        final int type = e.getType();
        switch(type)
        {
            case 4:
                un = createNewChatNotification(e);
                break;
            case 5:
                un = createRatingNotification(e);
                break;
            case 6:
                un = createUpdateRatingNotification(e);
                break;
            case 7:
                un = createReplyToRatingNotification(e);
                break;
            case 9:
                un = createAlmostNextLevelNotification();
                break;
            case 10:
                un = createInternalRatingNotification(e);
                break;
            case 11:
                un = createInternalReRatingNotification(e);
                break;
            case 12:
                un = createInternalPrivateRatingNotification();
                break;
            case 13:
                un = createInternalPrivateReRatingNotification();
                break;
            case 14:
                un = createNegativeRatingToEmployeeNotification(e);
                break;
            case 15:
                un = createCompanyRepliedToRatingNotification(e);
                break;
            case 16:
                un = createWeeklySummaryNotification(e);
                break;
            case 17:
                un = createRegularRatingLikedNotification(e);
                break;
            case 18:
                un = createInternalInvitationReceived(e);
                break;
            case 19:
                un = createOpenRatingLikedNotification(e);
                break;
            case 20:
                un = createInternalRatingLikedNotification(e);
                break;
            case 21:
                un = createAcknowledgementReceived(e);
                break;
            case 22:
                un = createAckLikedNotification(e);
                break;
            case 23:
                un = createAckRepliedNotification(e);
                break;
            case 24:
                un = createOpenRatingSentNotification(e);
                break;
            case 26:
                un = createAckLeftFirstNotification(e);
                break;
            case 27:
                un = createAckLeftSecondNotification(e);
                break;
            case 28:
                un = createPerformanceSurveyAboutYouRespondedNotification(e);
                break;
            case 29:
                un = createPerformanceSurveyAvailableNotification(e);
                break;
            case 30:
                un = createPeerReceivedInternalRecognitionNotification(e);
                break;
            case 31:
                un = createPerformanceSurveyNewPeriodNotification(e);
                break;
            case 32:
                un = createPerformanceSurvey15DaysLeftNotification(e);
                break;
            case 33:
                un = createSomeoneCompletedSelfEvaluationNotification(e);
                break;
            case 34:
                un = createReceivedPushSurveyNotification(e);
                break;
            case 35:
                un = createSomeoneVotedOnIdeaNotification(e);
                break;
            case 36:
                un = createSomeoneCommentedOnIdeaNotification(e);
                break;
            case 37:
                un = createAdminSubmittedIdeaNotification(e);
                break;
            case 38:
                un = newOnboardingCreatedNotification(e);
                break;
            case 39:
                un = createNewRoomNotification(e);
                break;
            case 40:
                un = createEvaluationResultsReadyNotification(e);
                break;
            case 41:
                un = createEmployeeWasEvaluatedNotification(e);
                break;
            case 42:
                un = createEmployeeTrainingAvailableNotification(e);
                break;
            case 43:
                un = createNewIdeaCreatedNotification(e);
                break;
            case 44:
                un = createPerformanceSurveyCreatedWithLinkNotification(e);
                break;
            case 45:
                un = createPerformanceSurveyStartPeriodWithLinkNotification(e);
                break;
            case 46:
                un = createPerformanceSurveyEndPeriodWithLinkNotification(e);
                break;
            case 47:
                un = createGroupAcknowledgementReceived(e);
                break;
            case 48:
                un = createGroupAcknowledgementLike(e);
                break;
            case 49:
                un = createEmployeeTrainingPendingNotification(e);
                break;
            default:
                // The message carries the unmatched code, so the logged entry shows which type was
                // rejected.
                throw new Exception("User notification unknown for type code: " + type);
        }

        // Applied after the switch so that the id, read flag and image are filled in the same way
        // for every type.
        return complete(un, e);
    }
}
