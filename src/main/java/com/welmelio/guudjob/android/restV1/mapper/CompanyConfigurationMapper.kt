/*
 * Maps the company detail configuration entity to its model and throws if either permission flag
 * is missing.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.CompanyDetailConfiguration
import com.welmelio.guudjob.android.restV1.entity.CompanyDetailConfigurationEntity

internal class CompanyConfigurationMapper {

    fun transform(
        configuration: CompanyDetailConfigurationEntity
    ): CompanyDetailConfiguration {
        return CompanyDetailConfiguration(
            canPerformOpenRating = configuration.canDoVoidRate ?: throw Exception("missing can do void rate"),
            canShowProfiles = configuration.canShowProfiles ?: throw Exception("missing can show profiles"),
            instructionsUrl = configuration.helpButton?.takeIf { !it.isBlank() },
        )
    }

}
