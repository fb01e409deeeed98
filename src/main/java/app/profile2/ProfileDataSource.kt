/*
 * Loads pages of a company's profiles from the REST service for an optional search query and hands
 * them to the paging library as ProfileItem lists keyed by page number. The initial load requests
 * page 1, and later loads request the page keys that earlier results took from the response's
 * pagination. Every failure callback completes the load with an empty list and null keys, which
 * stops paging in that direction. Successful initial and forward loads also update the shared
 * pagingState LiveData, which the fragment passes to its adapter to show whether more pages
 * remain.
 */
package app.profile2

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import app.common.Logger
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.IProfilesInterface
import com.welmelio.guudjob.android.restV1.mapper.ProfileMapper
import com.welmelio.guudjob.android.restV1.responses.ProfilesResponse

/**
 * pagingState is shared with the view model and written with setValue, which LiveData allows only
 * on the main thread, so the service callbacks are expected to arrive there.
 */
class ProfileDataSource(
    private val companyId: String,
    private val searchQuery: String?,
    private val pagingState: MutableLiveData<PagingState>,
    private val services: RestServices
) : PageKeyedDataSource<Int, ProfileItem>() {
    private val logTag = ProfileDataSource::class.java.simpleName
    /**
     * Converts the response's profile entities into Profile models before they become
     * ProfileItems.
     */
    private val mapper = ProfileMapper()

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, ProfileItem>) {
        // Always asks for page 1; params is not used, so the requested load size does not affect
        // the request.
        services.getCompanyProfiles(companyId, searchQuery, 1, object : IProfilesInterface {
            // Any failure delivers an empty first page with no previous or next key, so the list
            // stays empty and no further pages are requested.
            override fun onNetworkFailure() {
                val list = emptyList<ProfileItem>()
                callback.onResult(list, null, null)
            }

            override fun onAuthenticationFailure() {
                val list = emptyList<ProfileItem>()
                callback.onResult(list, null, null)
            }

            override fun onNeedToConfirmMail(
                userId: String,
                email: String,
                accessToken: String,
                refreshToken: String
            ) {
                val list = emptyList<ProfileItem>()
                callback.onResult(list, null, null)
            }

            override fun onForbiddenFailure() {
                val list = emptyList<ProfileItem>()
                callback.onResult(list, null, null)
            }

            override fun onUnknownFailure(e: Exception?) {
                val list = emptyList<ProfileItem>()
                callback.onResult(list, null, null)
            }

            override fun onUserBlocked() {
                val list = emptyList<ProfileItem>()
                callback.onResult(list, null, null)
            }

            override fun onUserBanned() {
                val list = emptyList<ProfileItem>()
                callback.onResult(list, null, null)
            }

            override fun onUserNoLongerExists() {
                val list = emptyList<ProfileItem>()
                callback.onResult(list, null, null)
            }

            override fun onSuccess(response: ProfilesResponse) {
                try {
                    validateResponse(response)
                    // validateResponse has already thrown if either field is null, so these !!
                    // assertions hold here.
                    val profileEntities = response.profiles!!
                    val profiles = mapper.transformList(profileEntities)
                    val paginationEntity = response.pagination!!
                    val nextPage = paginationEntity.nextPage
                    // toProfileItem throws when a profile lacks a user or job; the catch below
                    // then turns the whole page into an empty result.
                    val list = profiles.map { toProfileItem(it) }
                    val prevPage = paginationEntity.prevPage
                    // Passing the previous key as well lets the library later call loadBefore with
                    // it.
                    callback.onResult(list, prevPage, nextPage)
                    // Publish whether more pages remain
                    if (nextPage == null) {
                        if (pagingState.value != PagingState.NO_MORE_PAGES) {
                            pagingState.value = PagingState.NO_MORE_PAGES
                            return
                        }
                    }
                    if (nextPage != null) {
                        if (pagingState.value != PagingState.MORE_PAGES) {
                            pagingState.value = PagingState.MORE_PAGES
                        }
                    }
                } catch (e: Exception) {
                    Logger.logError(logTag, e)
                    // Reports the mapping or validation error as an unknown failure, which
                    // completes the load with an empty list.
                    onUnknownFailure()
                }
            }
        })
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ProfileItem>) {
        // params.key is the next page number that the previous initial or forward load returned.
        services.getCompanyProfiles(companyId, searchQuery, params.key, object : IProfilesInterface {
            // An empty list with a null next key ends forward loading.
            override fun onNetworkFailure() {
                val emptyList = emptyList<ProfileItem>()
                callback.onResult(emptyList, null)
            }

            override fun onAuthenticationFailure() {
                val emptyList = emptyList<ProfileItem>()
                callback.onResult(emptyList, null)
            }

            override fun onNeedToConfirmMail(
                userId: String,
                email: String,
                accessToken: String,
                refreshToken: String
            ) {
                val emptyList = emptyList<ProfileItem>()
                callback.onResult(emptyList, null)
            }

            override fun onForbiddenFailure() {
                val emptyList = emptyList<ProfileItem>()
                callback.onResult(emptyList, null)
            }

            override fun onUnknownFailure(e: Exception?) {
                val emptyList = emptyList<ProfileItem>()
                callback.onResult(emptyList, null)
            }

            override fun onUserBlocked() {
                val emptyList = emptyList<ProfileItem>()
                callback.onResult(emptyList, null)
            }

            override fun onUserBanned() {
                val emptyList = emptyList<ProfileItem>()
                callback.onResult(emptyList, null)
            }

            override fun onUserNoLongerExists() {
                val emptyList = emptyList<ProfileItem>()
                callback.onResult(emptyList, null)
            }

            override fun onSuccess(response: ProfilesResponse) {
                try {
                    validateResponse(response)
                    val profileEntities = response.profiles!!
                    val profiles = mapper.transformList(profileEntities)
                    val paginationEntity = response.pagination!!
                    val nextPage = paginationEntity.nextPage
                    val list = profiles.map { toProfileItem(it) }
                    // nextPage becomes params.key of the following loadAfter; null ends forward
                    // paging.
                    callback.onResult(list, nextPage)
                    // Publish whether more pages remain
                    if (nextPage == null) {
                        if (pagingState.value != PagingState.NO_MORE_PAGES) {
                            pagingState.value = PagingState.NO_MORE_PAGES
                            return
                        }
                    }
                    if (nextPage != null) {
                        if (pagingState.value != PagingState.MORE_PAGES) {
                            pagingState.value = PagingState.MORE_PAGES
                        }
                    }
                } catch (e: Exception) {
                    Logger.logError(logTag, e)
                    onUnknownFailure()
                }
            }
        })
    }

    /**
     * Fetches the page named by the previous key; unlike the other two loads, this one leaves
     * pagingState unchanged.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, ProfileItem>) {
        services.getCompanyProfiles(companyId, searchQuery, params.key, object : IProfilesInterface {
            // An empty list with a null key ends backward loading.
            override fun onNetworkFailure() {
                val emptyList = emptyList<ProfileItem>()
                callback.onResult(emptyList, null)
            }

            override fun onAuthenticationFailure() {
                val emptyList = emptyList<ProfileItem>()
                callback.onResult(emptyList, null)
            }

            override fun onNeedToConfirmMail(
                userId: String,
                email: String,
                accessToken: String,
                refreshToken: String
            ) {
                val emptyList = emptyList<ProfileItem>()
                callback.onResult(emptyList, null)
            }

            override fun onForbiddenFailure() {
                val emptyList = emptyList<ProfileItem>()
                callback.onResult(emptyList, null)
            }

            override fun onUnknownFailure(e: Exception?) {
                val emptyList = emptyList<ProfileItem>()
                callback.onResult(emptyList, null)
            }

            override fun onUserBlocked() {
                val emptyList = emptyList<ProfileItem>()
                callback.onResult(emptyList, null)
            }

            override fun onUserBanned() {
                val emptyList = emptyList<ProfileItem>()
                callback.onResult(emptyList, null)
            }

            override fun onUserNoLongerExists() {
                val emptyList = emptyList<ProfileItem>()
                callback.onResult(emptyList, null)
            }

            override fun onSuccess(response: ProfilesResponse) {
                try {
                    validateResponse(response)
                    val profileEntities = response.profiles!!
                    val profiles = mapper.transformList(profileEntities)
                    val list = profiles.map { toProfileItem(it) }
                    val prevPage = response.pagination!!.prevPage
                    // prevPage becomes params.key of the following loadBefore; null ends backward
                    // paging.
                    callback.onResult(list, prevPage)
                } catch (e: Exception) {
                    Logger.logError(logTag, e)
                    onUnknownFailure()
                }
            }
        })
    }

    /**
     * Throws with a named message for a missing profiles or pagination field, so the error that
     * onSuccess logs says which part was absent.
     */
    private fun validateResponse(response: ProfilesResponse) {
        if (response.profiles == null) {
            throw Exception("missing profiles")
        }
        if (response.pagination == null) {
            throw Exception("missing pagination")
        }
    }

    /**
     * User and job are required and throw if null, while the rating is null when the profile has
     * no external rating.
     */
    private fun toProfileItem(profile: Profile): ProfileItem {
        val id = profile.user!!.id
        val name = profile.user.name
        val fullName = profile.user.fullName
        val thumbnailUrl = profile.user.thumbnailUrl
        val jobName = profile.job!!.name
        val rating = profile.externalRating?.average
        return ProfileItem(id, name, fullName, thumbnailUrl, jobName, rating)
    }
}
