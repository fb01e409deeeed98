/*
 * Turns rating and recognition entities from the network layer into domain rating models. Each
 * kind gets its own fields set first. Every kind except open ratings then passes through
 * setupRating, which fills the fields all RatingEntity types share and returns the same object it
 * was given. Open ratings skip setupRating and map their fields by hand. Most list methods map
 * entries one at a time and log and drop any entry whose mapping throws, so a bad item shortens
 * the result instead of failing the list; transformOpenRatings has no such per-item catch.
 */
package com.welmelio.guudjob.android.restV1.mapper;

import android.text.TextUtils;

import com.welmelio.guudjob.android.models.Acknowledgement;
import com.welmelio.guudjob.android.models.AcknowledgementReason;
import com.welmelio.guudjob.android.models.Avatar;
import com.welmelio.guudjob.android.models.GenericRating;
import com.welmelio.guudjob.android.models.GroupAcknowledgement;
import com.welmelio.guudjob.android.models.InternalRating;
import com.welmelio.guudjob.android.models.OpenRating;
import com.welmelio.guudjob.android.models.Rating;
import com.welmelio.guudjob.android.models.RegularRating;
import com.welmelio.guudjob.android.models.StandardInternalRating;
import com.welmelio.guudjob.android.models.User;
import com.welmelio.guudjob.android.restV1.entity.AvatarEntity;
import com.welmelio.guudjob.android.restV1.entity.CompanyEntity;
import com.welmelio.guudjob.android.restV1.entity.ExternalRatingProviderEntity;
import com.welmelio.guudjob.android.restV1.entity.GenericRatingEntity;
import com.welmelio.guudjob.android.restV1.entity.GroupalRecognitionEntity;
import com.welmelio.guudjob.android.restV1.entity.InternalRatingEntity;
import com.welmelio.guudjob.android.restV1.entity.InternalRecognitionEntity;
import com.welmelio.guudjob.android.restV1.entity.OpenRatingEntity;
import com.welmelio.guudjob.android.restV1.entity.ProfileEntity;
import com.welmelio.guudjob.android.restV1.entity.QuestionEntity;
import com.welmelio.guudjob.android.restV1.entity.RatingEntity;
import com.welmelio.guudjob.android.restV1.entity.RatingResourceEntity;
import com.welmelio.guudjob.android.restV1.entity.ReasonEntity;
import com.welmelio.guudjob.android.restV1.entity.RegularRatingEntity;
import com.welmelio.guudjob.android.restV1.entity.ResponseEntity;
import com.welmelio.guudjob.android.restV1.entity.UserEntity;
import com.welmelio.guudjob.data.network.response.RecognitionEntity;
import com.welmelio.guudjob.data.network.response.RecognitionObjectEntity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import app.common.DateParser;
import app.common.Logger;

public class RatingMapper {

    private static final String TAG = RatingMapper.class.getSimpleName();
    /**
     * Only this validation-type code marks a rating as needing validation; null, 0 or any other
     * code yields false.
     */
    private static final int VALIDATION_TYPE_NEEDS_VALIDATION = 1;


    /**
     * Fills the fields common to every RatingEntity into a rating the caller has already created
     * and partly filled. The three tryToAssign helpers run first, and each catches its own
     * failure, so a bad response or date is logged and skipped while the rest still maps. The
     * object passed in is mutated and returned, which is why transformInternalRatingCommon can
     * cast the result back to InternalRating.
     */
    private static Rating setupRating(Rating rating, RatingEntity ratingEntity) {
        rating = tryToAssignResponse(rating, ratingEntity);
        rating = tryToAssignHasResponse(rating,ratingEntity);
        rating = tryToAssignDate(rating, ratingEntity);

        // Null or empty ids are skipped, leaving whatever id the model already holds.
        String id = ratingEntity.getId();
        if (!TextUtils.isEmpty(id)) {
            rating.setId(id);
        }

        UserEntity rateUser = ratingEntity.getRatingUser();
        if (rateUser != null) {
            User user = UserMapper.transform(rateUser);
            rating.setRatingUser(user);
        }

        rating.setValue(ratingEntity.getValue());
        // Comments are trimmed here, e.g. "  great job " becomes "great job"; an empty string is
        // still stored.
        String comment = ratingEntity.getComment();
        if (comment != null) {
            comment = comment.trim();
            rating.setComment(comment);
        }
        rating.setEarnedPoints(ratingEntity.getEarnedPoints());
        List<QuestionEntity> questionEntities = ratingEntity.getExtraQuestions();
        if (questionEntities != null) {
            rating.setExtraQuestions(QuestionMapper.transform(questionEntities));
        }

        // A null visibility leaves the model's private flag untouched; otherwise code 0 gives
        // private and any other code gives public.
        Integer visibility = ratingEntity.getVisibility();
        if (visibility != null) {
            rating.setPrivate(RatingVisibilityMapper.transform(visibility));
        }

        Integer validationType = ratingEntity.getValidationType();
        // The int 1 is autoboxed for equals, e.g. validationType 1 gives true, while 2 or null
        // gives false.
        boolean needsValidation = validationType != null && validationType.equals(VALIDATION_TYPE_NEEDS_VALIDATION);
        rating.setNeedsValidation(needsValidation);

        // Link and like fields are copied without checks.
        rating.setLink(ratingEntity.getUrlToShare());
        rating.setLikeId(ratingEntity.getMyLikeId());
        rating.setLikeCount(ratingEntity.getLikesCount());

        return rating;
    }


    /**
     * Maps a mixed feed; the private transform overloads resolve each entry to whichever kind its
     * resource holds. Entries that throw, e.g. one with no resource, are logged and left out, so
     * the result keeps input order but can be shorter than the input.
     */
    public static List<GenericRating> transform(List<GenericRatingEntity> entities) {
        List<GenericRating> domains = new ArrayList<>(entities.size());
        for (GenericRatingEntity entity : entities) {
            try {
                GenericRating ratedContent = transform(entity);
                domains.add(ratedContent);
            } catch (Exception e) {
                Logger.instance.logError(TAG, e);
            }
        }
        return domains;
    }


    /**
     * Builds an Acknowledgement from the recognition's medal and reason, then finishes it through
     * transformInternalRatingCommon like any internal rating. Only the medal's small image URL is
     * kept; with no medal that URL is null, and with no reason the domain reason is null.
     */
    public static GenericRating transformAcknowledgement(InternalRecognitionEntity recognitionEntity) throws Exception {
        Avatar medal = null;
        if (recognitionEntity.getMedal() != null) {
            AvatarEntity medalEntity = recognitionEntity.getMedal();
            medal = AvatarMapper.transform(medalEntity);
        }

        AcknowledgementReason domainReason = null;
        ReasonEntity reason = recognitionEntity.getReason();
        if (reason != null) {
            domainReason = new ReasonMapper().transform(reason);
        }

        Acknowledgement acknowledgement = new Acknowledgement( (medal == null ? null : medal.getSmallUrl()), domainReason);

        return transformInternalRatingCommon(recognitionEntity, acknowledgement);
    }


    /**
     * Maps each recognition independently; one that fails is logged and omitted.
     */
    public static List<GenericRating> transformAcknowledgements(List<InternalRecognitionEntity> entities) {
        List<GenericRating> ratings = new ArrayList<>(entities.size());
        for (InternalRecognitionEntity entity : entities) {
            try {
                GenericRating rating = transformAcknowledgement(entity);
                ratings.add(rating);
            } catch (Exception e) {
                Logger.instance.logError(TAG, e);
            }
        }
        return ratings;
    }


    /**
     * Same path as transformAcknowledgement but for a group: the group name, group image URL,
     * reason, medal small URL and member profiles all go into the constructor. A null profile list
     * becomes an empty list, so the result never holds a null member list.
     */
    public static GenericRating transformGroupAcknowledgement(GroupalRecognitionEntity recognitionEntity) throws Exception {

        Avatar medal = null;
        ReasonEntity reason = recognitionEntity.getReason();
        if (recognitionEntity.getMedal() != null) {
            AvatarEntity medalEntity = recognitionEntity.getMedal();
            medal = AvatarMapper.transform(medalEntity);
        }


        AcknowledgementReason domainReason = reason == null ? null : new ReasonMapper().transform(reason);
        GroupAcknowledgement acknowledgement = new GroupAcknowledgement(recognitionEntity.getGroupName(), (recognitionEntity.getGroupImage() == null ? null : recognitionEntity.getGroupImage().getUrl()),
                domainReason, (medal == null ? null : medal.getSmallUrl()),
                recognitionEntity.getProfiles() == null ? new ArrayList<>() : new ProfileMapper().transformList(recognitionEntity.getProfiles()));

        // Visibility is applied here, and setupRating reads the same entity's visibility again
        // later through transformInternalRatingCommon.
        Integer visibility = recognitionEntity.getVisibility();
        if (visibility != null) {
            acknowledgement.setPrivate(RatingVisibilityMapper.transform(visibility));
        }

        return transformInternalRatingCommon(recognitionEntity, acknowledgement);

    }


    /**
     * Plain internal ratings use StandardInternalRating and need no fields beyond those set by
     * transformInternalRatingCommon.
     */
    public static InternalRating transformInternalRating(InternalRatingEntity internalRatingEntity) throws Exception{
        StandardInternalRating internalRating = new StandardInternalRating();
        return transformInternalRatingCommon(internalRatingEntity, internalRating);
    }


    /**
     * Shared final step for every internal-rating kind. The profile is set before setupRating and
     * the role after it. An exception from profile or role mapping is not caught here, so it
     * reaches the caller, and the list methods then drop the item.
     */
    private static InternalRating transformInternalRatingCommon(InternalRatingEntity entity, InternalRating internalRating) throws Exception {
        ProfileEntity profileEntity = entity.getParsedProfile();
        if (profileEntity != null) {
            ProfileMapper profileMapper = new ProfileMapper();
            internalRating.setProfile(profileMapper.transformProfile(profileEntity));
        }

        internalRating = (InternalRating) setupRating(internalRating, entity);
        // The role is passed to RoleEntityMapper even when the entity's role is null; what comes
        // back in that case is up to that mapper.
        RoleEntityMapper roleEntityMapper = new RoleEntityMapper();
        internalRating.setRole(roleEntityMapper.transformToDomain(entity.getRole()));
        return internalRating;
    }


    public static List<GenericRating> transformInternalRatings(List<InternalRatingEntity> entities) {
        List<GenericRating> ratings = new ArrayList<>(entities.size());
        for (InternalRatingEntity entity : entities) {
            try {
                InternalRating rating = transformInternalRating(entity);
                ratings.add(rating);
            } catch (Exception e) {
                Logger.instance.logError(TAG, e);
            }
        }
        return ratings;
    }


    /**
     * Maps an open rating field by field without setupRating, so any change to a shared rating
     * field must be repeated here. Unlike setupRating, the comment is stored untrimmed and only
     * when non-empty, while the rated user's name is trimmed. Date and external-provider failures
     * are logged and leave those fields unset, and the rating is still returned.
     */
    public static OpenRating transformOpenRating(OpenRatingEntity openRatingEntity) {
        OpenRating openRating = new OpenRating();

        String id = openRatingEntity.getId();
        if (!TextUtils.isEmpty(id)) {
            openRating.setId(id);
        }

        openRating.setValue(openRatingEntity.getValue());

        UserEntity ratingUserEntity = openRatingEntity.getUser();
        if (ratingUserEntity != null) {
            User ratingUser = UserMapper.transform(ratingUserEntity);
            openRating.setRatingUser(ratingUser);
        }

        String rateUserName = openRatingEntity.getRatedUserName();
        if (rateUserName != null) {
            rateUserName = rateUserName.trim();
            openRating.setRatedUserName(rateUserName);
        }

        CompanyEntity companyEntity = openRatingEntity.getCompany();
        if (companyEntity != null) {
            CompanyMapper companyMapper = new CompanyMapper();
            openRating.setCompany(companyMapper.transform(companyEntity));
        }

        openRating.setEarnedPoints(openRatingEntity.getEarnedPoints());

        List<QuestionEntity> questionEntities = openRatingEntity.getExtraQuestions();
        if (questionEntities != null) {
            openRating.setExtraQuestions(QuestionMapper.transform(questionEntities));
        }

        String comment = openRatingEntity.getComment();
        if (!TextUtils.isEmpty(comment)) {
            openRating.setComment(comment);
        }

        // Open ratings carry their date in createdAt, parsed as an ISO date-time; the other kinds
        // read creationTime in tryToAssignDate.
        String createdAt = openRatingEntity.getCreatedAt();
        if (!TextUtils.isEmpty(createdAt)) {
            try {
                openRating.setTime(DateParser.parseIsoDateTime(createdAt));
            } catch (ParseException e) {
                Logger.instance.logError(TAG, e);
            }
        }

        openRating.setLikeId(openRatingEntity.getMyLikeId());
        openRating.setLikeCount(openRatingEntity.getLikesCount());

        String link = openRatingEntity.getUrlToShare();
        if (!TextUtils.isEmpty(link)) {
            openRating.setLink(link);
        }

        // A failing provider mapping is caught, so the rating is still returned without provider
        // info.
        ExternalRatingProviderEntity externalRatingProviderEntity = openRatingEntity.getExternalRatingProvider();
        if (externalRatingProviderEntity != null) {
            try {
                ExternalRatingProviderMapper externalRatingProviderMapper = new ExternalRatingProviderMapper();
                openRating.setExternalRatingProvider(externalRatingProviderMapper.transform(externalRatingProviderEntity));
            } catch (Exception e) {
                Logger.instance.logError(TAG, e);
            }
        }

        // A null flag leaves the model default; only a value the server sent is applied.
        Boolean canShowCreateProfile = openRatingEntity.getCanShowCreateProfile();
        if (canShowCreateProfile != null){
            openRating.setCanShowCreateProfile(canShowCreateProfile);
        }

        return openRating;
    }


    /**
     * There is no per-item catch here: if mapping one entity throws, the exception leaves this
     * method and no list is returned.
     */
    public static List<OpenRating> transformOpenRatings(List<OpenRatingEntity> entities) {
        List<OpenRating> ratings = new ArrayList<>();
        for (OpenRatingEntity entity : entities) {
            OpenRating rating = RatingMapper.transformOpenRating(entity);
            ratings.add(rating);
        }
        return ratings;
    }


    /**
     * Each wrapper holds a group or an individual recognition. Wrappers with no recognition object
     * are skipped silently. When a group recognition is present it is mapped; otherwise the
     * internal recognition is mapped. Failures are logged and the entry is omitted.
     */
    public static List<GenericRating> transformRecognitionEntities(List<RecognitionEntity> entities) {
        List<GenericRating> recognitions = new ArrayList<>(entities.size());
        for (RecognitionEntity entity : entities) {
            try {
                RecognitionObjectEntity objectEntity = entity.getRecognitionObject();
                if (objectEntity == null) {
                    continue;
                }

                if (objectEntity.getGroupalRecognition() != null) {
                    GenericRating rating = transformGroupAcknowledgement(objectEntity.getGroupalRecognition());
                    recognitions.add(rating);
                } else {
                    GenericRating rating = RatingMapper.transformAcknowledgement(objectEntity.getInternalRecognition());
                    recognitions.add(rating);
                }
            } catch (Exception e) {
                Logger.instance.logError(TAG, e);
            }
        }
        return recognitions;
    }


    /**
     * Sets the fields only regular ratings have (profile, external provider, create-profile flag),
     * then hands the shared fields to setupRating. A failing profile mapping propagates to the
     * caller, whereas a failing provider mapping is only logged.
     */
    public static Rating transformRegularRating(RegularRatingEntity regularRatingEntity) throws Exception{
        RegularRating ratedContent = new RegularRating();

        ProfileEntity profileEntity = regularRatingEntity.getParsedProfile();
        if (profileEntity != null) {
            ProfileMapper profileMapper = new ProfileMapper();
            ratedContent.setProfile(profileMapper.transformProfile(profileEntity));
        }

        ExternalRatingProviderEntity externalRatingProviderEntity = regularRatingEntity.getExternalRatingProvider();
        if (externalRatingProviderEntity != null) {
            try {
                ExternalRatingProviderMapper externalRatingProviderMapper = new ExternalRatingProviderMapper();
                ratedContent.setExternalRatingProvider(externalRatingProviderMapper.transform(externalRatingProviderEntity));
            } catch (Exception e) {
                Logger.instance.logError(TAG, e);
            }
        }

        Boolean canShowCreateProfile = regularRatingEntity.getCanShowCreateProfile();
        if (canShowCreateProfile != null){
            ratedContent.setCanShowCreateProfile(canShowCreateProfile);
        }

        return setupRating(ratedContent, regularRatingEntity);
    }


    public static List<GenericRating> transformRegularRatings(List<RegularRatingEntity> entities) {
        List<GenericRating> ratings = new ArrayList<>(entities.size());
        for (RegularRatingEntity entity : entities) {
            try {
                GenericRating entityToRating = transformRegularRating(entity);
                ratings.add(entityToRating);
            } catch (Exception e) {
                Logger.instance.logError(TAG, e);
            }
        }
        return ratings;
    }


    /**
     * A null or empty creation time leaves the time unset; an unparseable one is logged and also
     * leaves it unset.
     */
    private static Rating tryToAssignDate(Rating rating, RatingEntity ratingEntity) {
        try {
            String creationTime = ratingEntity.getCreationTime();
            if (!TextUtils.isEmpty(creationTime)) {
                rating.setTime(DateParser.parseIsoDateTime(creationTime));
            }
        } catch (ParseException e) {
            Logger.instance.logError(TAG, e);
        }
        return rating;
    }

    /**
     * Null means the server sent no flag, so the model keeps its default.
     */
    private static Rating tryToAssignHasResponse(Rating rating, RatingEntity ratingEntity) {
        try {
            Boolean hasResponse = ratingEntity.getHasRatingResponse();
            if (hasResponse != null) {
                rating.setHasRatingResponse(hasResponse);
            }
        } catch (Exception e) {
            Logger.instance.logError(TAG, e);
        }
        return rating;
    }


    /**
     * ResponseMapper.transform throws when the response has no user or company owner, or when its
     * time won't parse; catching that here lets the rating map without a response.
     */
    private static Rating tryToAssignResponse(Rating rating, RatingEntity ratingEntity) {
        try {
            ResponseEntity response = ratingEntity.getResponse();
            if (response != null) {
                rating.setResponse(ResponseMapper.transform(response));
            }
        } catch (Exception e) {
            Logger.instance.logError(TAG, e);
        }
        return rating;
    }


    /**
     * A rating with no resource is rejected with an exception, which the list caller logs before
     * dropping the entry.
     */
    private static GenericRating transform(GenericRatingEntity entity) throws Exception {
        RatingResourceEntity ratingResourceEntity = entity.getResource();
        if (ratingResourceEntity == null) {
            throw new Exception("Resource is empty for this rating");
        }
        GenericRating genericRating = transform(ratingResourceEntity);
        return genericRating;
    }

    /**
     * Uses the first non-null of acknowledgement, regular rating and open rating, in that order; a
     * resource holding both an acknowledgement and an open rating is mapped only as the
     * acknowledgement. A resource with none of them throws.
     */
    private static GenericRating transform(RatingResourceEntity entity) throws Exception {
        InternalRecognitionEntity rating = entity.getAcknowledgement();
        RegularRatingEntity regularRating = entity.getRegularRating();
        OpenRatingEntity openRating = entity.getOpenRating();

        GenericRating genericRating;
        if (rating != null) {
            genericRating = transformAcknowledgement(rating);
        } else if (regularRating != null) {
            genericRating = transformRegularRating(regularRating);
        } else if (openRating != null) {
            genericRating = transformOpenRating(openRating);
        } else {
            throw new Exception("Empty rating resource");
        }

        return genericRating;
    }
}
