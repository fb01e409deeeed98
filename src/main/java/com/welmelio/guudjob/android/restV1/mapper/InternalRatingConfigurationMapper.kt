/*
 * Builds an internal rating configuration from a profile derived by ProfileMapper and a rating
 * mode derived from the visibility type. The visibility type must be present, or an exception is
 * thrown.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.InternalRatingConfiguration
import com.welmelio.guudjob.android.restV1.entity.InternalRatingConfigurationEntity

class InternalRatingConfigurationMapper {
    fun transform(configuration: InternalRatingConfigurationEntity): InternalRatingConfiguration {
        val visibilityType = configuration.ratingVisibilityType ?: throw Exception("missing rating visibility type")

        // New ProfileMapper and RatingModeMapper instances are created on every call.
        return InternalRatingConfiguration(ProfileMapper().createFromInternalRatingConfiguration(configuration),
                RatingModeMapper().transformInternal(visibilityType))
    }
}
