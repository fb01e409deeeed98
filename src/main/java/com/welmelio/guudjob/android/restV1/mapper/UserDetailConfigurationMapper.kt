/*
 * Converts a user detail configuration entity into UserDetailConfiguration. Every missing flag
 * becomes false, so each permission is off unless the server sends it as true.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.AvailableAction
import com.welmelio.guudjob.android.models.UserDetailConfiguration
import com.welmelio.guudjob.android.restV1.entity.UserDetailConfigurationEntity

/**
* A mapper between UserDetailConfigurationEntity instances and instances
* of the UserDetailConfiguration class
*/
class UserDetailConfigurationMapper {

    fun transform(configuration: UserDetailConfigurationEntity): UserDetailConfiguration{
        val canEdit = configuration.canEdit ?: false
        // A null result from fromIntList becomes an empty list, so the model never holds a null
        // action list.
        val transformedAvailableActions = AvailableAction.fromIntList(configuration.availableActions) ?: emptyList()
        val canRequestRatings = configuration.canRequestRatings ?: false

        // The arguments are passed by position, so their order must follow the
        // UserDetailConfiguration constructor. Most of them are Booleans, and a swap would compile
        // without warning. helpButton is the only value passed as it is, with no default.
        val transformedConfig = UserDetailConfiguration(
                canEdit,
                transformedAvailableActions,
                canRequestRatings,
                configuration.internalInvitationEnabled ?: false,
                configuration.chatEnabled ?: false,
                configuration.canShare ?: false,
                configuration.canShowInternalRecognitions ?: false,
                configuration.canShowPublicRatings ?: false,
                configuration.canShowUserProgress ?: false,
                configuration.canShowRanking ?: false,
                configuration.canShowOnboarding ?: false,
                configuration.canShowJobRanking ?: false,
                configuration.canShowTabs ?: false,
                configuration.canShowSingleInfo ?: false,
                configuration.helpButton
        )
        return transformedConfig
    }

}
