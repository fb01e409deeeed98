/*
 * Builds a RegularRatingConfiguration from one entity. It pairs a profile that ProfileMapper reads
 * from the same entity with the regular rating mode decoded from the visibility code.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.RegularRatingConfiguration
import com.welmelio.guudjob.android.restV1.entity.RegularRatingConfigurationEntity

/**
* A mapper between regular rating configuration entities and instances of the
* RegularRatingConfiguration class
*/
class RegularRatingConfigurationMapper {

    @Throws(Exception::class)
    fun transform(configuration: RegularRatingConfigurationEntity): RegularRatingConfiguration {
        // This check runs first, so a missing code throws before the profile is built. An unknown
        // code still throws later, from transformRegular.
        val visibilityCode = configuration.ratingVisibilityType
                ?: throw Exception("missing rating visibility type")
        val profile = ProfileMapper().createFromRegularRatingConfiguration(configuration)
        return RegularRatingConfiguration(
                profile,
                RatingModeMapper().transformRegular(visibilityCode)
        )
    }

}
