/*
 * Converts an edit-profile network response into the app's response model, and throws as soon as
 * the profile, its job, its company or the configuration block is absent. Job and company are
 * handed to their own mappers, and each permission flag that arrives null becomes false.
 */
package app.mapping

import app.response.GetEditProfileConfigurationResponse
import com.welmelio.guudjob.android.restV1.mapper.CompanyMapper
import com.welmelio.guudjob.android.restV1.mapper.JobMapper
import com.welmelio.guudjob.data.network.response.GetEditProfileConfigurationNetworkResponse

class EditProfileMapper {

    /**
     * The company mapper is built on first use and then reused for every later call on this
     * instance.
     */
    private val companyMapperLazy = lazy { CompanyMapper() }

    private val companyMapper get() = companyMapperLazy.value

    fun mapEditProfileConfiguration(response: GetEditProfileConfigurationNetworkResponse): GetEditProfileConfigurationResponse {
        val profileEntity = response.profile ?: throw Exception("missing profile")
        val jobEntity = profileEntity.job ?: throw Exception("missing job")
        val companyEntity = profileEntity.company ?: throw Exception("missing company")
        // All four required parts are checked before any conversion starts, so a missing part
        // throws before either child mapper runs.
        val configurationEntity = response.profileConfiguration ?: throw Exception("missing configuration")

        val job = JobMapper.transform(jobEntity)
        val company = companyMapper.transform(companyEntity)
        // A blank description is treated as absent
        val description = profileEntity.description.takeIf { !it.isNullOrBlank() }

        return GetEditProfileConfigurationResponse(
            job = job,
            company = company,
            description = description,
            canChangeJob = configurationEntity.canChangeJob ?: false,
            canChangeCompany = configurationEntity.canChangeCompany ?: false,
            canChangeDescription = configurationEntity.canChangeDescription ?: false,
            canLeaveCompany = configurationEntity.canLeaveCompany ?: false,
            canDeleteProfile = configurationEntity.canDeleteProfile ?: false
        )
    }

}
