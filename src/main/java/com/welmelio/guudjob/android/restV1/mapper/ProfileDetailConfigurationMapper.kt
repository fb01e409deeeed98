/*
 * Converts the profile detail configuration entity into its model, treating each missing
 * permission flag as false.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.ProfileDetailConfiguration
import com.welmelio.guudjob.android.restV1.entity.ProfileDetailConfigurationEntity

class ProfileDetailConfigurationMapper {
    fun transform(configuration: ProfileDetailConfigurationEntity): ProfileDetailConfiguration {
        // visibilityForUser becomes true only when it equals 1. Any other value, including null,
        // gives false.
        return ProfileDetailConfiguration(configuration.canShowPublicRatings ?: false,
                configuration.canShowInternalRatings ?: false,
                configuration.canShowInternalRecognitions ?: false,
                configuration.canShowProfileProgress ?: false,
                configuration.canShowJobRanking ?: false,
                configuration.visibilityForUser == 1)
    }
}
