/*
 * Turns REST profile entities and rating configurations into Profile models, throwing a plain
 * Exception whenever a required field is null. The two configuration factories demand a profile
 * id, user, job and link, leave department, address and description null, and seed both ratings
 * with a zero average and zero count. transformProfile requires only the id and builds each rating
 * only when its average is present. transformList maps every entity through it, so one bad entity
 * fails the whole list, while transformWithPagination maps the survey response through
 * SimpleProfileMapper.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.models.ProfilesPaginated
import com.welmelio.guudjob.android.models.RatingInfo
import com.welmelio.guudjob.android.restV1.entity.InternalRatingConfigurationEntity
import com.welmelio.guudjob.android.restV1.entity.ProfileEntity
import com.welmelio.guudjob.android.restV1.entity.RegularRatingConfigurationEntity
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyEmployeesToEvaluateNetworkResponse

class ProfileMapper {

    /**
     * Created on first access and then reused by every later call on this instance.
     */
    private val departmentMapper: DepartmentMapper by lazy { DepartmentMapper() }
    private val companyMapper: CompanyMapper by lazy { CompanyMapper() }

    /**
     * Only the id is enforced here; every other field of the entity may be null and is mapped to
     * null below.
     */
    private fun checkForNulls(profileEntity: ProfileEntity) {
        if (profileEntity.id == null) {
            throw Exception("missing id")
        }
    }

    fun createFromInternalRatingConfiguration(configuration: InternalRatingConfigurationEntity): Profile {
        val profileId = configuration.profileId ?: throw Exception("missing profile id")
        val user = configuration.user ?: throw Exception("missing user")
        val job = configuration.job ?: throw Exception("missing job")
        // Company is optional, unlike the fields around it, so a missing company yields a null
        // company rather than an exception.
        val companyEntity = configuration.company
        val description = configuration.link ?: throw Exception("missing link")
        val internalCurrentUserRatingId = configuration.internalCurrentUserRatingId

        // Both ratings get a zero average and zero count but share the internal current user
        // rating id from the configuration.
        return Profile(
            id = profileId,
            user = UserMapper.transform(user),
            job = JobMapper.transform(job),
            company = companyEntity?.let { companyMapper.transform(it) },
            department = null,
            address = null,
            description = null,
            link = description,
            externalRating = RatingInfo(0.0, 0, internalCurrentUserRatingId),
            internalRating = RatingInfo(0.0, 0, internalCurrentUserRatingId),
            acknowledgementCount = null
        )
    }

    fun createFromRegularRatingConfiguration(configuration: RegularRatingConfigurationEntity): Profile {
        val profileId = configuration.profileId ?: throw Exception("missing profile id")
        val user = configuration.user ?: throw Exception("missing user")
        val job = configuration.job ?: throw Exception("missing job")
        val companyEntity = configuration.company
        val description = configuration.link ?: throw Exception("missing link")
        val externalCurrentUserRatingId = configuration.externalCurrentUserRatingId

        // Mirrors the internal variant, with the external current user rating id placed in both
        // ratings.
        return Profile(
            id = profileId,
            user = UserMapper.transform(user),
            job = JobMapper.transform(job),
            company = companyEntity?.let { companyMapper.transform(it) },
            department = null,
            address = null,
            description = null,
            link = description,
            externalRating = RatingInfo(0.0, 0, externalCurrentUserRatingId),
            internalRating = RatingInfo(0.0, 0, externalCurrentUserRatingId),
            acknowledgementCount = null
        )
    }

    fun transformList(entities: List<ProfileEntity>): List<Profile> =
        entities.map { transformProfile(it) }

    fun transformProfile(entity: ProfileEntity): Profile {
        checkForNulls(entity)
        return Profile(
            id = entity.id!!,
            user = entity.user?.let { UserMapper.transform(it) },
            job = entity.job?.let { JobMapper.transform(it) },
            company = entity.company?.let { companyMapper.transform(it) },
            department = entity.section?.let { departmentMapper.transform(it) },
            address = entity.address?.let { AddressMapper.transformToModel(it) },
            description = entity.description,
            link = entity.link,
            externalRating = entity.run {
                val averageRating = externalAverageRating
                // Falls back to the general rating count when no external count is given
                val rateCount = externalRatingCount ?: ratingCount
                // The external rating needs both an average and a count; for example an average of
                // 4.5 with no external count but a general count of 12 gives RatingInfo(4.5, 12,
                // ...), while a missing average gives null.
                if (averageRating != null && rateCount != null) {
                    RatingInfo(
                        average = averageRating,
                        count = rateCount,
                        currentUserRatingId = externalCurrentUserRatingId
                    )
                } else {
                    null
                }
            },
            internalRating = entity.run {
                val averageRating = internalAverageRating
                // Unlike the external rating, only the average is required here and a missing
                // internal count becomes 0.
                if (averageRating != null) {
                    RatingInfo(
                        average = averageRating,
                        count = internalRatingCount ?: 0,
                        currentUserRatingId = internalCurrentUserRatingId
                    )
                } else {
                    null
                }
            },
            acknowledgementCount = entity.internalRecognitionsCount
        )
    }

    /**
     * Profiles and pagination are both required; profiles are checked first, and a null for either
     * throws before any ProfilesPaginated is built.
     */
    fun transformWithPagination(response: GetPerformanceSurveyEmployeesToEvaluateNetworkResponse): ProfilesPaginated =
        ProfilesPaginated(
            profiles = response.profiles?.map { SimpleProfileMapper.transform(it) }
                ?: throw Exception("missing profiles"),
            pagination = response.pagination.let {
                // Inside let, the elvis throw smart-casts it to non-null, so the next line reads
                // prevPage and nextPage without safe calls.
                it ?: throw Exception("missing pagination")
                Pagination(it.prevPage, it.nextPage)
            }
        )
}
