/*
 * Converts a server user entity into a User model. transform creates one User and passes it
 * through a chain of single-field helpers; each reads one or two entity fields, sets the model and
 * returns the same User. Name fields are trimmed and their case is normalised, nullable flags
 * default to false, and failures in profile or birthdate mapping are logged so the rest of the
 * user still maps.
 */
package com.welmelio.guudjob.android.restV1.mapper;

import android.text.TextUtils;

import com.welmelio.guudjob.android.models.Avatar;
import com.welmelio.guudjob.android.models.User;
import com.welmelio.guudjob.android.models.UserNotificationCount;
import com.welmelio.guudjob.android.models.notification.UserLevel;
import com.welmelio.guudjob.android.restV1.entity.AddressEntity;
import com.welmelio.guudjob.android.restV1.entity.AvatarEntity;
import com.welmelio.guudjob.android.restV1.entity.ProfileEntity;
import com.welmelio.guudjob.android.restV1.entity.UserEntity;
import com.welmelio.guudjob.android.restV1.entity.UserLevelEntity;

import org.apache.commons.lang3.text.WordUtils;

import java.text.ParseException;
import java.util.List;

import app.common.DateParser;
import app.common.Logger;

public class UserMapper {

    private static final String TAG = UserMapper.class.getSimpleName();


    /**
     * Each helper writes its own fields, so the order matters only if a helper comes to read a
     * value that another one sets.
     */
    public static User transform(UserEntity user) {
        User userModel = new User();
        userModel = transformId(userModel, user);
        userModel = transformName(userModel, user);
        userModel = transformFullName(userModel, user);
        userModel = transformSurname(userModel, user);
        userModel = transformEmail(userModel, user);
        userModel = transformAvatar(userModel, user);
        userModel = transformCover(userModel, user);
        userModel = transformPhone(userModel, user);
        userModel = transformBirthdate(userModel, user);
        userModel = transformProfiles(userModel, user);
        userModel = transformLevel(userModel, user);
        userModel = transformUnreadNotifications(userModel, user);
        userModel = transformAddress(userModel, user);
        userModel = transformLink(userModel, user);
        userModel = transformPerformedRatingCount(userModel, user);
        userModel = transformHasCompany(userModel, user);
        userModel = transformMainCompanyId(userModel, user);
        userModel = transformAskLocation(userModel, user);
        userModel = transformPremium(userModel, user);
        userModel = transformLocale(userModel, user);

        return userModel;
    }

    private static User transformAddress(User user, UserEntity userEntity) {
        AddressEntity address = userEntity.getAddressEntity();
        if (address != null) {
            user.setAddress(AddressMapper.transformToModel(address));
        }
        return user;
    }

    /**
     * A missing flag counts as false, so the model gets false rather than null; the company and
     * premium flags below follow the same rule.
     */
    private static User transformAskLocation(User user, UserEntity userEntity) {
        Boolean askLocation = userEntity.getAskLocation();
        user.setAskLocation(askLocation == null ? false : askLocation);
        return user;
    }

    /**
     * Prefers the structured avatar. Without one, it builds an Avatar whose big, medium and small
     * URLs all equal the single picture URL. With neither, the user still gets an empty Avatar.
     */
    private static User transformAvatar(User user, UserEntity userEntity) {
        AvatarEntity avatarEntity = userEntity.getAvatar();
        Avatar avatar = null;
        if (avatarEntity != null) {
            avatar = AvatarMapper.transform(avatarEntity);
            user.setAvatar(avatar);
        } else {
            avatar = new Avatar();
            String avatarUrl = userEntity.getPictureUrl();
            if (!TextUtils.isEmpty(avatarUrl)) {
                avatar.setBigUrl(avatarUrl);
                avatar.setMediumUrl(avatarUrl);
                avatar.setSmallUrl(avatarUrl);
            }
            user.setAvatar(avatar);
        }
        return user;
    }

    /**
     * Birthdates use DateParser.parseDate, not the ISO date-time parser used for ratings; a parse
     * failure is logged and the birthdate stays unset.
     */
    private static User transformBirthdate(User user, UserEntity userEntity) {
        String birthday = userEntity.getBirthdate();
        if (!TextUtils.isEmpty(birthday)) {
            try {
                user.setBirthdate(DateParser.parseDate(birthday));
            } catch (ParseException e) {
                Logger.instance.logError(TAG, e);
            }
        }
        return user;
    }

    private static User transformCover(User user, UserEntity userEntity) {
        AvatarEntity coverEntity = userEntity.getCover();
        if (coverEntity != null) {
            Avatar cover = AvatarMapper.transform(coverEntity);
            user.setCover(cover);
        }
        return user;
    }

    /**
     * Email is trimmed but its case is not changed.
     */
    private static User transformEmail(User user, UserEntity userEntity) {
        String email = userEntity.getEmail();
        if (!TextUtils.isEmpty(email)) {
            email = email.trim();
            user.setEmail(email);
        }
        return user;
    }

    /**
     * capitalizeFully lowercases each word and then upper-cases its first letter, e.g. "  hELLO
     * wORLD " becomes "Hello World"; name and surname get the same treatment.
     */
    private static User transformFullName(User user, UserEntity userEntity) {
        String fullName = userEntity.getFullName();
        if (!TextUtils.isEmpty(fullName)) {
            fullName = fullName.trim();
            fullName = WordUtils.capitalizeFully(fullName);
            user.setFullName(fullName);
        }
        return user;
    }

    private static User transformHasCompany(User user, UserEntity userEntity) {
        Boolean has360Company = userEntity.getHas360Company();
        user.setHas360Company(has360Company == null ? false : has360Company);
        return user;
    }

    private static User transformId(User user, UserEntity userEntity) {
        String id = userEntity.getId();
        if (!TextUtils.isEmpty(id)) {
            user.setId(id);
        }
        return user;
    }

    /**
     * Unlike most helpers, this one sets null explicitly when no level is sent.
     */
    private static User transformLevel(User user, UserEntity userEntity) {
        UserLevelEntity levelEntity = userEntity.getLevel();
        UserLevel level = null;
        if (levelEntity != null) {
            level = UserLevelMapper.transform(levelEntity);
        }
        user.setLevel(level);
        return user;
    }

    /**
     * Link, locale and main company id are copied without checks, nulls included.
     */
    private static User transformLink(User user, UserEntity userEntity) {
        user.setLink(userEntity.getUrlToShare());
        return user;
    }

    private static User transformLocale(User user, UserEntity userEntity) {
        user.setLocale(userEntity.getLocale());
        return user;
    }

    private static User transformMainCompanyId(User user, UserEntity userEntity) {
        user.setMainCompanyId(userEntity.getMainCompanyId());
        return user;
    }

    private static User transformName(User user, UserEntity userEntity) {
        String name = userEntity.getName();
        if (!TextUtils.isEmpty(name)) {
            name = name.trim();
            name = WordUtils.capitalizeFully(name);
            user.setName(name);
        }
        return user;
    }

    /**
     * Adds regular and void ratings made and treats a missing count as 0, e.g. 12 and null give
     * 12, and 12 and 3 give 15.
     */
    private static User transformPerformedRatingCount(User user, UserEntity userEntity) {
        Integer totalRatesMade = userEntity.getTotalRatesMade();
        Integer totalVoidRatesMade = userEntity.getTotalVoidRatesMade();
        int totalRatings = (totalRatesMade == null ? 0 : totalRatesMade) + (totalVoidRatesMade == null ? 0 : totalVoidRatesMade);
        user.setPerformedRatingTotalCount(totalRatings);
        return user;
    }

    /**
     * Phone is stored untrimmed, unlike the name and email fields.
     */
    private static User transformPhone(User user, UserEntity userEntity) {
        String phone = userEntity.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            user.setPhone(phone);
        }
        return user;
    }

    private static User transformPremium(User user, UserEntity userEntity) {
        Boolean isPremium = userEntity.isPremium();
        user.setPremium(isPremium == null ? false : isPremium);
        return user;
    }

    /**
     * If the profile list fails to map, the error is logged and profiles stay unset while the rest
     * of the user still maps.
     */
    private static User transformProfiles(User user, UserEntity userEntity) {
        List<ProfileEntity> profileEntities = userEntity.getProfiles();
        if (profileEntities != null) {
            try {
                ProfileMapper profileMapper = new ProfileMapper();
                user.setProfiles(profileMapper.transformList(profileEntities));
            } catch (Exception e) {
                Logger.instance.logError(TAG, e);
            }
        }

        return user;
    }

    private static User transformSurname(User user, UserEntity userEntity) {
        String surname = userEntity.getSurname();
        if (!TextUtils.isEmpty(surname)) {
            surname = surname.trim();
            surname = WordUtils.capitalizeFully(surname);
            user.setSurname(surname);
        }
        return user;
    }

    /**
     * A count object is set even when both numbers are null; the count mapper applies only the
     * values that are present.
     */
    private static User transformUnreadNotifications(User user, UserEntity userEntity) {
        Integer unreadNotifications = userEntity.getUnreadNotifications();
        Integer unreadChats = userEntity.getUnreadChats();
        UserNotificationCount notificationCount = UserNotificationCountMapper.transform(unreadNotifications, unreadChats);
        user.setNotificationCount(notificationCount);
        return user;
    }
}
