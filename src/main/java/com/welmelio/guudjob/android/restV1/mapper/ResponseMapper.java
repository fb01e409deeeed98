/*
 * Builds the domain response attached to a rating and picks its subclass by who wrote it.
 * transform checks the owner in the order user, main company, company and uses the first one
 * present, so an owner with both a user and a company yields a UserResponse. Each create method
 * fills the owner id, name and picture, and transform then adds the message and the parsed time.
 * An owner with none of the three makes transform throw.
 */
package com.welmelio.guudjob.android.restV1.mapper;

import android.text.TextUtils;

import com.welmelio.guudjob.android.models.Avatar;
import com.welmelio.guudjob.android.models.CompanyResponse;
import com.welmelio.guudjob.android.models.MainCompanyResponse;
import com.welmelio.guudjob.android.models.Response;
import com.welmelio.guudjob.android.models.User;
import com.welmelio.guudjob.android.models.UserResponse;
import com.welmelio.guudjob.android.restV1.entity.AvatarEntity;
import com.welmelio.guudjob.android.restV1.entity.CompanyEntity;
import com.welmelio.guudjob.android.restV1.entity.ResponseEntity;
import com.welmelio.guudjob.android.restV1.entity.ResponseOwnerEntity;
import com.welmelio.guudjob.android.restV1.entity.UserEntity;

import app.common.DateParser;

class ResponseMapper {

    /**
     * Company owners get their id, name and small avatar URL, each only when non-empty.
     */
    private static Response createFromCompany(CompanyEntity companyEntity) {
        Response response;
        response = new CompanyResponse();

        String ownerId = companyEntity.getId();
        if (!TextUtils.isEmpty(ownerId)) {
            response.setOwnerId(ownerId);
        }

        String fullName = companyEntity.getName();
        if (!TextUtils.isEmpty(fullName)) {
            response.setOwnerName(fullName);
        }

        AvatarEntity avatarEntity = companyEntity.getAvatar();
        if (avatarEntity != null) {
            Avatar avatar = AvatarMapper.transform(avatarEntity);
            String avatarPath = avatar.getSmallUrl();
            if (!TextUtils.isEmpty(avatarPath)) {
                response.setOwnerPictureUrl(avatarPath);
            }
        }

        return response;
    }

    /**
     * Main-company responses carry no owner id, and name and avatar URL are checked only for null,
     * so an empty name is stored as is.
     */
    private static Response createFromMainCompany(CompanyEntity mainCompanyEntity) {
        Response response;
        response = new MainCompanyResponse();

        String fullName = mainCompanyEntity.getName();
        if (fullName != null) {
            response.setOwnerName(fullName);
        }

        AvatarEntity avatarEntity = mainCompanyEntity.getAvatar();
        if (avatarEntity != null) {
            Avatar avatar = AvatarMapper.transform(avatarEntity);
            String avatarPath = avatar.getSmallUrl();
            if (avatarPath != null) {
                response.setOwnerPictureUrl(avatarPath);
            }
        }

        return response;
    }

    /**
     * Takes the id, full name and thumbnail from UserMapper's result. The owner name is set only
     * when the entity has a first name, and the thumbnail URL is set even when it is null.
     */
    private static UserResponse createFromUser(UserEntity userEntity) {
        UserResponse response;
        response = new UserResponse();
        User user = UserMapper.transform(userEntity);

        String ownerId = user.getId();
        if (!TextUtils.isEmpty(ownerId)) {
            response.setOwnerId(ownerId);
        }

        if (userEntity.getName() != null) {
            response.setOwnerName(user.getFullName());
        }

        response.setOwnerPictureUrl(user.getThumbnailUrl());

        return response;
    }

    /**
     * A time that fails to parse throws ParseException out of here.
     * RatingMapper.tryToAssignResponse catches it, so in that case the rating ends up with no
     * response at all.
     */
    static Response transform(ResponseEntity responseEntity) throws Exception {
        Response response = null;

        String time = responseEntity.getTime();
        ResponseOwnerEntity ownerEntity = responseEntity.getOwner();
        UserEntity userEntity = ownerEntity.getUser();
        CompanyEntity mainCompanyEntity = ownerEntity.getMainCompany();
        CompanyEntity companyEntity = ownerEntity.getCompany();

        if (userEntity != null) {
            response = createFromUser(userEntity);
            response.setComment(responseEntity.getMessage());
        } else if (mainCompanyEntity != null) {
            response = createFromMainCompany(mainCompanyEntity);
            response.setComment(responseEntity.getMessage());
        } else if (companyEntity != null) {
            response = createFromCompany(companyEntity);
            response.setComment(responseEntity.getMessage());
        }

        if (response == null) {
            throw new Exception("rating response arrived with neither user, nor main company, nor company");
        }

        // A null or empty time leaves the response time unset.
        if (!TextUtils.isEmpty(time)) {
            response.setTime(DateParser.parseIsoDateTime(time));
        }

        return response;
    }
}
