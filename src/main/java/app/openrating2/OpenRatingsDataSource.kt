/*
 * Loads a company's open ratings page by page from the REST service and turns each reply into
 * display items. Every load path issues the same request. The paths differ only in the page they
 * ask for and the key they hand back: the first load asks for page 1 and returns both neighbour
 * keys, while later loads use the key they are given. Any failure, or an incomplete reply, answers
 * with an empty page and a null key. The paging library takes a null key as the end of the list in
 * that direction.
 */
package app.openrating2

import androidx.paging.PageKeyedDataSource
import com.welmelio.guudjob.android.models.OpenRating
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.IOpenRatingsInterface
import com.welmelio.guudjob.android.restV1.mapper.RatingMapper
import com.welmelio.guudjob.android.restV1.responses.OpenRatingsResponse
import app.common.Logger

class OpenRatingsDataSource(private val companyId: String,
                            private val services: RestServices) :
    PageKeyedDataSource<Int, OpenRatingItem>() {

    private val logTag = OpenRatingsDataSource::class.java.simpleName

    /**
     * Pages forward. If page 1 reported nextPage 2, this is called with key 2 and requests page 2,
     * and that reply's nextPage becomes the following key; a null nextPage stops forward loading.
     */
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, OpenRatingItem>) {

        services.getOpenRatingsForCompanyWithId(companyId, params.key, object : IOpenRatingsInterface {

            override fun onAuthenticationFailure() {

                // Every error callback ends with an empty result and a null key. After one
                // failure, no more pages load in this direction until a refresh replaces the data
                // source.
                callback.onResult(emptyList(), null)
            }

            override fun onForbiddenFailure() {

                callback.onResult(emptyList(), null)
            }

            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {

                callback.onResult(emptyList(), null)
            }

            override fun onNetworkFailure() {

                callback.onResult(emptyList(), null)
            }

            override fun onSuccess(response: OpenRatingsResponse) {
                try {

                    // Runs before mapping, so the pagination!! below cannot fail and a missing
                    // list is reported as an error instead of being passed on.
                    checkResponseFields(response)

                    callback.onResult(
                        RatingMapper.transformOpenRatings(response.voidRates).map { toOpenRatingItem(it) },
                        response.pagination!!.nextPage
                    )

                } catch (ex: Exception) {

                    // Both a failed field check and a rating with a missing required field land
                    // here; the whole page is dropped, not just the bad rating.
                    Logger.instance.logError(logTag, ex)

                    // Routes into the same empty, end-of-paging answer as the other failures, so
                    // the callback still receives a result.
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
     * Pages backward using prevPage, the same way loadAfter uses nextPage.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, OpenRatingItem>) {

        services.getOpenRatingsForCompanyWithId(companyId, params.key, object : IOpenRatingsInterface {

            override fun onAuthenticationFailure() {

                callback.onResult(emptyList(), null)
            }

            override fun onForbiddenFailure() {

                callback.onResult(emptyList(), null)
            }

            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {

                callback.onResult(emptyList(), null)
            }

            override fun onNetworkFailure() {

                callback.onResult(emptyList(), null)
            }

            override fun onSuccess(response: OpenRatingsResponse) {
                try {

                    checkResponseFields(response)

                    callback.onResult(
                        RatingMapper.transformOpenRatings(response.voidRates).map { toOpenRatingItem(it) },
                        response.pagination!!.prevPage
                    )

                } catch (ex: Exception) {

                    Logger.instance.logError(logTag, ex)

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

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, OpenRatingItem>) {

        // Always starts at page 1 and ignores the requested size in params; only the page number
        // goes into the request.
        services.getOpenRatingsForCompanyWithId(companyId, 1, object : IOpenRatingsInterface {

            override fun onAuthenticationFailure() {

                callback.onResult(emptyList(), null, null)
            }

            override fun onForbiddenFailure() {

                callback.onResult(emptyList(), null, null)
            }

            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {

                callback.onResult(emptyList(), null, null)
            }

            override fun onNetworkFailure() {

                callback.onResult(emptyList(), null, null)
            }

            override fun onSuccess(response: OpenRatingsResponse) {
                try {

                    checkResponseFields(response)

                    // Both keys come from the first reply, so its prevPage decides whether
                    // loadBefore is ever called.
                    callback.onResult(
                        RatingMapper.transformOpenRatings(response.voidRates).map { toOpenRatingItem(it) },
                        response.pagination!!.prevPage,
                        response.pagination!!.nextPage
                    )

                } catch (ex: Exception) {

                    Logger.instance.logError(logTag, ex)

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
     * Throws when the reply lacks the ratings list or the pagination block; the exception is
     * caught in onSuccess.
     */
    private fun checkResponseFields(response: OpenRatingsResponse) {

        if (response.voidRates == null) {
            throw Exception("missing void rates")
        }

        if (response.pagination == null) {
            throw Exception("missing pagination")
        }
    }

    /**
     * Every field except the rater picture is required. A null in any of them throws a
     * NullPointerException, which the caller's catch turns into an empty page.
     */
    private fun toOpenRatingItem(rating: OpenRating): OpenRatingItem {

        with(rating) {
            return OpenRatingItem(
                id = id!!,
                raterName = ratingUserName!!,
                raterPicture = ratingUserThumbnailUrl,
                ratedName = ratedUserFullName!!,
                comment = comment!!,
                value = value!!
            )
        }
    }
}
