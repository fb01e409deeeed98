/*
 * Supplies a paged list of ProfileItem rows for one subsection and optional filter from the REST
 * service, keyed by integer page numbers. Each load method asks getSubsectionProfiles for a page
 * and gets the outcome through an IProfilesInterface listener. On success the response is checked,
 * mapped to Profile models, turned into ProfileItem rows and passed to the paging callback with
 * the adjacent page key. Every failure outcome, and any exception while handling a success, yields
 * an empty page with null keys. Initial and forward loads also publish whether more pages remain
 * through the shared pagingState LiveData.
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
 * pagingState comes from the caller, who observes it; this class only writes to it after initial
 * and forward loads.
 */
class ProfilePagingSource(private val subsectionId: String,
                          private val filter: String?,
                          private val pagingState: MutableLiveData<PagingState>,
                          private val services: RestServices) : PageKeyedDataSource<Int, ProfileItem>() {

    private val logTag = ProfilePagingSource::class.java.simpleName
    private val mapper = ProfileMapper()

    /**
     * Fetches the page named by params.key, which is the next-page key returned by the previous
     * initial or forward load.
     */
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ProfileItem>) {
        services.getSubsectionProfiles(subsectionId, filter, params.key, object : IProfilesInterface {

            override fun onAuthenticationFailure() {
                // An empty list with a null next key tells the paging library that no further
                // pages follow, so any of these failures ends forward paging for this source
                // instance.
                callback.onResult(emptyList(), null)
            }

            override fun onForbiddenFailure() {
                callback.onResult(emptyList(), null)
            }

            override fun onNeedToConfirmMail(userId: String,
                                             email: String,
                                             accessToken: String,
                                             refreshToken: String) {
                callback.onResult(emptyList(), null)
            }

            override fun onNetworkFailure() {
                callback.onResult(emptyList(), null)
            }

            override fun onSuccess(response: ProfilesResponse) {
                try {
                    // Throws if profiles or pagination is missing, so the !! dereferences below
                    // cannot fail on those two fields, and any throw lands in the catch.
                    checkResponseFields(response)

                    // prev holds the response's nextPage, which becomes the key for the following
                    // loadAfter; null means this was the last page.
                    val prev = response.pagination!!.nextPage

                    val output = mapper.transformList(response.profiles!!)
                        .map { entity -> toProfileItem(entity) }

                    callback.onResult(output, prev)

                    // The state is written only when it actually changes, so LiveData observers
                    // are not notified again for the same state; e.g. nextPage 3 while the state
                    // is NO_MORE_PAGES sets MORE_PAGES, and a later page-4 key leaves it
                    // unchanged.
                    if (prev == null && pagingState.value != PagingState.NO_MORE_PAGES) {
                        pagingState.value = PagingState.NO_MORE_PAGES
                    } else if (prev != null && pagingState.value != PagingState.MORE_PAGES) {
                        pagingState.value = PagingState.MORE_PAGES
                    }

                } catch (e: Exception) {
                    Logger.instance.logError(logTag, e)
                    // Any exception, including a missing user or job inside toProfileItem, is
                    // logged and reported as an unknown failure, so the page comes back empty
                    // rather than partly filled.
                    onUnknownFailure()
                }
            }

            override fun onUnknownFailure(e: Exception?) {
                callback.onResult(emptyList(), null)
            }

            override fun onUserBanned() {
                callback.onResult(emptyList(), null)
            }

            override fun onUserBlocked() {
                callback.onResult(emptyList(), null)
            }

            override fun onUserNoLongerExists() {
                callback.onResult(emptyList(), null)
            }
        })
    }

    /**
     * Mirrors loadAfter but walks backward, returning the response's prevPage as the key, and
     * leaves pagingState untouched.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, ProfileItem>) {
        services.getSubsectionProfiles(subsectionId, filter, params.key, object : IProfilesInterface {

            override fun onAuthenticationFailure() {
                callback.onResult(emptyList(), null)
            }

            override fun onForbiddenFailure() {
                callback.onResult(emptyList(), null)
            }

            override fun onNeedToConfirmMail(userId: String,
                                             email: String,
                                             accessToken: String,
                                             refreshToken: String) {
                callback.onResult(emptyList(), null)
            }

            override fun onNetworkFailure() {
                callback.onResult(emptyList(), null)
            }

            override fun onSuccess(response: ProfilesResponse) {
                try {
                    checkResponseFields(response)

                    val output = mapper.transformList(response.profiles!!)
                        .map { entity -> toProfileItem(entity) }

                    callback.onResult(output, response.pagination!!.prevPage)
                } catch (e: Exception) {
                    Logger.instance.logError(logTag, e)
                    onUnknownFailure()
                }
            }

            override fun onUnknownFailure(e: Exception?) {
                callback.onResult(emptyList(), null)
            }

            override fun onUserBanned() {
                callback.onResult(emptyList(), null)
            }

            override fun onUserBlocked() {
                callback.onResult(emptyList(), null)
            }

            override fun onUserNoLongerExists() {
                callback.onResult(emptyList(), null)
            }
        })
    }

    override fun loadInitial(params: LoadInitialParams<Int>,
                             callback: LoadInitialCallback<Int, ProfileItem>) {
        // Always requests page 1 whatever params ask for; the response's prevPage becomes the key
        // for loadBefore and nextPage the key for loadAfter.
        services.getSubsectionProfiles(subsectionId, filter, 1, object : IProfilesInterface {

            override fun onAuthenticationFailure() {
                // Both adjacent keys null means the list is just this empty page, with no loads in
                // either direction.
                callback.onResult(emptyList(), null, null)
            }

            override fun onForbiddenFailure() {
                callback.onResult(emptyList(), null, null)
            }

            override fun onNeedToConfirmMail(userId: String,
                                             email: String,
                                             accessToken: String,
                                             refreshToken: String) {
                callback.onResult(emptyList(), null, null)
            }

            override fun onNetworkFailure() {
                callback.onResult(emptyList(), null, null)
            }

            override fun onSuccess(response: ProfilesResponse) {
                try {
                    checkResponseFields(response)

                    val next = response.pagination!!.nextPage

                    val output = mapper.transformList(response.profiles!!)
                        .map { entity -> toProfileItem(entity) }

                    callback.onResult(output, response.pagination!!.prevPage, next)

                    // Same change-only update as in loadAfter; a single-page result has a null
                    // nextPage, so the state becomes NO_MORE_PAGES.
                    if (next == null && pagingState.value != PagingState.NO_MORE_PAGES) {
                        pagingState.value = PagingState.NO_MORE_PAGES
                    } else if (next != null && pagingState.value != PagingState.MORE_PAGES) {
                        pagingState.value = PagingState.MORE_PAGES
                    }

                } catch (e: Exception) {
                    Logger.instance.logError(logTag, e)
                    onUnknownFailure()
                }
            }

            override fun onUnknownFailure(e: Exception?) {
                callback.onResult(emptyList(), null, null)
            }

            override fun onUserBanned() {
                callback.onResult(emptyList(), null, null)
            }

            override fun onUserBlocked() {
                callback.onResult(emptyList(), null, null)
            }

            override fun onUserNoLongerExists() {
                callback.onResult(emptyList(), null, null)
            }
        })
    }

    /**
     * Checks the two fields every success handler dereferences with !!, throwing a plain Exception
     * that the handler's catch logs and turns into an empty page; profiles is checked first, so a
     * response missing both reports missing profiles.
     */
    private fun checkResponseFields(response: ProfilesResponse) {
        if (response.profiles == null) {
            throw Exception("missing profiles")
        } else if (response.pagination == null) {
            throw Exception("missing pagination")
        }
    }
    
    /**
     * A null user or job throws and fails the whole page, while a null externalRating just gives a
     * null rating.
     */
    private fun toProfileItem(src: Profile): ProfileItem {
        return ProfileItem(src.user!!.id,
            src.user.name,
            src.user.fullName,
            src.user.thumbnailUrl,
            src.job!!.name,
            src.externalRating?.average)
    }
}
