/*
 * Builds the acknowledgement-creation model from its REST entity. Profile, company, reasons and
 * badge conversion are handed to other mappers. It throws an exception when a required part is
 * absent.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.CreateAcknowledgementConfiguration
import com.welmelio.guudjob.android.restV1.entity.AcknowledgementConfigurationEntity

internal class AcknowledgementConfigurationMapper {

    /**
     * Each sub-mapper is created lazily, on the first transform call that needs it.
     */
    private val profileMapper: ProfileMapper by lazy { ProfileMapper() }
    private val reasonMapper: ReasonMapper by lazy { ReasonMapper() }
    private val companyMapper: CompanyMapper by lazy { CompanyMapper() }

    fun transform(configuration: AcknowledgementConfigurationEntity): CreateAcknowledgementConfiguration {

        // Profile, medal and reasons are required. A null entity field and a null mapped result
        // both throw, so callers must be ready to catch.
        val profile = configuration.profile ?: throw Exception("missing profile")
        val transformedProfile = profileMapper.transformProfile(profile) ?: throw Exception("missing profile")

        // Company is optional and stays null when the entity has none.
        val company = configuration.company?.let {
            companyMapper.transform(it)
        }
        val avatarSmallUrl = configuration.medal?.let {
            AvatarMapper.transform(it).smallUrl
        } ?: throw Exception("missing medal")
        val reasons = reasonMapper.transform(
            reasons = configuration.reasons ?: throw Exception("missing reasons")
        ) ?: throw Exception("missing reasons")

        return CreateAcknowledgementConfiguration(
            profile = transformedProfile,
            company = company,
            badgeUrl = avatarSmallUrl,
            reasons = reasons,
            helpButtonText = configuration.helpButton,
            canSendPrivately = configuration.allowPrivateVisibility ?: false
        )
    }

}
