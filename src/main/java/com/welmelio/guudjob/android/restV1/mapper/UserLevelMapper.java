/*
 * Maps a user level entity to a UserLevel, copying only the name and only when it is non-empty;
 * otherwise the name stays unset.
 */
package com.welmelio.guudjob.android.restV1.mapper;

import android.text.TextUtils;

import com.welmelio.guudjob.android.models.notification.UserLevel;
import com.welmelio.guudjob.android.restV1.entity.UserLevelEntity;

class UserLevelMapper {

    static UserLevel transform(UserLevelEntity entity){
        UserLevel userLevel = new UserLevel();

        String name = entity.getName();
        if (!TextUtils.isEmpty(name)) {
            userLevel.setName(name);
        }
        return userLevel;
    }
}
