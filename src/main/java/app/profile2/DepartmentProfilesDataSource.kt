/*
 * Loads a department's profiles page by page for the Paging library, asking the REST service for
 * numbered pages and turning each response into ProfileItem rows. The initial load always requests
 * page 1. The pagination keys from each response tell the library which page to fetch next, and
 * loadInitial and loadAfter also publish into the shared pagingState whether more pages remain.
 * Every failure callback hands back an empty list with null keys, so paging stops in that
 * direction instead of waiting forever for a result.
 */
package app.profile2

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.common.Logger
import app.profile2.PagingState.MORE_PAGES
import app.profile2.PagingState.NO_MORE_PAGES
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.IProfilesInterface
import com.welmelio.guudjob.android.restV1.mapper.ProfileMapper
import com.welmelio.guudjob.android.restV1.responses.ProfilesResponse

/**
 * One instance serves a single query; the factory creates a new one for each new query or
 * invalidation, and all of them write into the same pagingState LiveData.
 */
class DepartmentProfilesDataSource(private val departmentId: String,
                                   private val filterText: String?,
                                   private val pagingState: MutableLiveData<PagingState>,
                                   private val services: RestServices) : PageKeyedDataSource<Int, ProfileItem>() {

    private val logTag = DepartmentProfilesDataSource::class.java.simpleName
    /**
     * One mapper per data source, reused for every page this instance loads.
     */
    private val mapper = ProfileMapper()

    /**
     * Lets the success handlers reject a response with no profile list or no pagination block
     * before they use either field with !!.
     */
    @Throws(Exception::class)
    private fun ProfilesResponse.validate() {
        if (profiles == null) throw Exception("missing profiles")
        if (pagination == null) throw Exception("missing pagination")
    }

    /**
     * Throws NullPointerException when the profile has no user or no job; the catch blocks in the
     * load methods catch it like any other bad response.
     */
    private fun Profile.toProfileItem(): ProfileItem {
        return ProfileItem(
            userId = user!!.id,
            name = user.name,
            fullName = user.fullName,
            picture = user.thumbnailUrl,
            job = job!!.name,
            rating = externalRating?.average
        )
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, ProfileItem>) {
        // Pages on the server start at 1, so the first load ignores params and always asks for
        // page 1.
        val firstPage = 1

        services.getDepartmentProfiles(departmentId, filterText, firstPage, object : IProfilesInterface {
            override fun onSuccess(response: ProfilesResponse) {
                try {
                    response.validate()
                    // Reached only after validate(), so profiles cannot be null here.
                    val profiles = mapper.transformList(response.profiles!!)
                    val nextPage: Int? = response.pagination!!.nextPage
                    // The response's own prevPage and nextPage become the keys that loadBefore and
                    // loadAfter receive later; for example nextPage = 2 makes the next loadAfter
                    // request page 2, and null stops further loading after this page.
                    callback.onResult(profiles.map { it.toProfileItem() }, response.pagination!!.prevPage, nextPage)

                    // LiveData notifies observers on every set, even with an equal value, so the
                    // state is written only when it actually changes.
                    if (nextPage == null && pagingState.value != NO_MORE_PAGES) {
                        pagingState.value = NO_MORE_PAGES
                    } else if (nextPage != null && pagingState.value != MORE_PAGES) {
                        pagingState.value = MORE_PAGES
                    }
                } catch (e: Exception) {
                    Logger.instance.logError(logTag, e)
                    onUnknownFailure()
                }
            }

            // For every non-success outcome, an empty list with no previous or next key ends the
            // list at zero items.
            override fun onUserBlocked() {
                callback.onResult(emptyList<ProfileItem>(), null, null)
            }
            override fun onUserNoLongerExists() {
                callback.onResult(emptyList<ProfileItem>(), null, null)
            }
            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
                callback.onResult(emptyList<ProfileItem>(), null, null)
            }
            override fun onUserBanned() {
                callback.onResult(emptyList<ProfileItem>(), null, null)
            }
            override fun onAuthenticationFailure() {
                callback.onResult(emptyList<ProfileItem>(), null, null)
            }
            override fun onForbiddenFailure() {
                callback.onResult(emptyList<ProfileItem>(), null, null)
            }
            override fun onNetworkFailure() {
                callback.onResult(emptyList<ProfileItem>(), null, null)
            }
            override fun onUnknownFailure(error: Exception?) {
                callback.onResult(emptyList<ProfileItem>(), null, null)
            }
        })
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, ProfileItem>) {
        // params.key is the prevPage value that an earlier load passed to the library.
        val previousPage = params.key

        services.getDepartmentProfiles(departmentId, filterText, previousPage, object : IProfilesInterface {
            override fun onSuccess(response: ProfilesResponse) {
                try {
                    response.validate()
                    val profiles = mapper.transformList(response.profiles!!)
                    // Only the previous-page key is passed on; loading backwards does not change
                    // pagingState.
                    callback.onResult(profiles.map { it.toProfileItem() }, response.pagination!!.prevPage)
                } catch (e: Exception) {
                    Logger.instance.logError(logTag, e)
                    onUnknownFailure()
                }
            }

            override fun onUserBlocked() {
                // A null adjacent key tells the library there is nothing more before this page.
                callback.onResult(emptyList<ProfileItem>(), null)
            }
            override fun onUserNoLongerExists() {
                callback.onResult(emptyList<ProfileItem>(), null)
            }
            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
                callback.onResult(emptyList<ProfileItem>(), null)
            }
            override fun onUserBanned() {
                callback.onResult(emptyList<ProfileItem>(), null)
            }
            override fun onAuthenticationFailure() {
                callback.onResult(emptyList<ProfileItem>(), null)
            }
            override fun onForbiddenFailure() {
                callback.onResult(emptyList<ProfileItem>(), null)
            }
            override fun onNetworkFailure() {
                callback.onResult(emptyList<ProfileItem>(), null)
            }
            override fun onUnknownFailure(error: Exception?) {
                callback.onResult(emptyList<ProfileItem>(), null)
            }
        })
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ProfileItem>) {
        // params.key is the nextPage value from the page loaded before this one.
        val nextPage = params.key

        services.getDepartmentProfiles(departmentId, filterText, nextPage, object : IProfilesInterface {
            override fun onSuccess(response: ProfilesResponse) {
                try {
                    response.validate()
                    val profiles = mapper.transformList(response.profiles!!)
                    val nextNextPage: Int? = response.pagination!!.nextPage
                    callback.onResult(profiles.map { it.toProfileItem() }, nextNextPage)

                    // Same guarded update as in loadInitial: a final page with nextPage null
                    // switches the adapter to NO_MORE_PAGES, which shows the trailing search
                    // button.
                    if (nextNextPage == null && pagingState.value != NO_MORE_PAGES) {
                        pagingState.value = NO_MORE_PAGES
                    } else if (nextNextPage != null && pagingState.value != MORE_PAGES) {
                        pagingState.value = MORE_PAGES
                    }
                } catch (e: Exception) {
                    Logger.instance.logError(logTag, e)
                    onUnknownFailure()
                }
            }

            override fun onUserBlocked() {
                // An empty list with a null key ends forward loading, and pagingState keeps its
                // last value.
                callback.onResult(emptyList<ProfileItem>(), null)
            }
            override fun onUserNoLongerExists() {
                callback.onResult(emptyList<ProfileItem>(), null)
            }
            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
                callback.onResult(emptyList<ProfileItem>(), null)
            }
            override fun onUserBanned() {
                callback.onResult(emptyList<ProfileItem>(), null)
            }
            override fun onAuthenticationFailure() {
                callback.onResult(emptyList<ProfileItem>(), null)
            }
            override fun onForbiddenFailure() {
                callback.onResult(emptyList<ProfileItem>(), null)
            }
            override fun onNetworkFailure() {
                callback.onResult(emptyList<ProfileItem>(), null)
            }
            override fun onUnknownFailure(error: Exception?) {
                callback.onResult(emptyList<ProfileItem>(), null)
            }
        })
    }
}
