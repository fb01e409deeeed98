/*
 * Loads the accounts that the signed-in Twitter user follows and publishes them as UiState on a
 * LiveData. loadTwitterFeed checks for an active session, posts Empty, and then enqueues a
 * Retrofit call through a TwitterApiClient subclass that exposes a custom service. FriendsCallback
 * later posts either a SuccessResource of mapped and optionally name-filtered users, or a Failure
 * that wraps UnknownDataException or ConnectionException. The LiveData is returned before the
 * request finishes, so the outcome reaches observers asynchronously.
 */
package com.welmelio.guudjob.data.twitter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import app.ext.readText
import app.usecase.Empty
import app.usecase.Failure
import app.usecase.SuccessResource
import app.usecase.TwitterDataSource
import app.usecase.UiState

import app.ext.containsIgnoreAccents

import retrofit2.http.GET
import retrofit2.http.Query

import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.UnknownDataException
import com.twitter.sdk.android.core.TwitterApiClient
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterSession

import okhttp3.ResponseBody

class TwitterNetworkDataSource: TwitterDataSource {

    override fun loadTwitterFeed(nameFilter: String?, count: Int?): LiveData<UiState> {
        val result = MutableLiveData<UiState>()
        // Without an active session no request is made, and the LiveData only receives a Failure.
        val session = TwitterCore.getInstance().sessionManager.activeSession
        if (session == null) {
            result.postValue(
                Failure(
                    UnknownDataException(
                        Exception("no twitter session")
                    )
                )
            )
            return result
        }
        result.postValue(Empty())
        val apiClient = FollowingsApiClient(session)
        // A null count defaults to 200; the callback holds the LiveData and the filter so it can
        // post the outcome later.
        apiClient.followingsService.list(count ?: 200).enqueue(FriendsCallback(result, nameFilter))
        return result
    }

    private class FollowingsApiClient(
        session: TwitterSession
    ): TwitterApiClient(session) {
        /**
         * Builds the Retrofit service from this client, which is configured with the user's
         * session.
         */
        val followingsService: FollowingsService
            get() = getService(FollowingsService::class.java)
    }

    private interface FollowingsService {

        /**
         * GET with a count query parameter; the reply body is parsed into
         * TwitterFriendsNetworkResponse.
         */
        @GET("/1.1/friends/list.json")
        fun list(@Query("count") count: Int?): Call<TwitterFriendsNetworkResponse>
    }

    private class FriendsCallback(
        private val result: MutableLiveData<UiState>,
        private val nameFilter: String?
    ): Callback<TwitterFriendsNetworkResponse> {
        override fun onResponse(
            call: Call<TwitterFriendsNetworkResponse>,
            response: Response<TwitterFriendsNetworkResponse>
        ) {
            // For an HTTP error, the error body text becomes the message. If reading it throws,
            // that exception's message is used instead, and "unknown error" is used when either is
            // null.
            if (!response.isSuccessful()) {
                val exception = Exception(
                    try {
                        val error: ResponseBody? = response.errorBody()
                        error?.byteStream()?.readText()
                            ?: "unknown error"
                    } catch (e: Exception) {
                        e.message
                            ?: "unknown error"
                    }
                )
                val reason = UnknownDataException(exception)
                result.postValue(Failure(reason))
                return
            }
            // A successful response with a null body is still treated as a failure.
            val removeQueryRatingUsersList = response.body() ?: run {
                result.postValue(
                    Failure(
                        UnknownDataException(
                            Exception("missing body")
                        )
                    )
                )
                return
            }
            // The mapper throws when the users list is missing, and that becomes a Failure here;
            // single incomplete users are dropped inside the mapper instead.
            result.postValue(
                try {
                    val remoteUsers = TwitterUserMapper()
                        .mapResponse(removeQueryRatingUsersList)
                    // The filter is matched through containsIgnoreAccents against each name, which
                    // the mapper guarantees is non-null.
                    if (nameFilter != null) {
                        SuccessResource(
                            remoteUsers.filter { it.name.containsIgnoreAccents(nameFilter) }
                        )
                    } else {
                        SuccessResource(remoteUsers)
                    }
                } catch (e: Exception) {
                    Failure(
                        UnknownDataException(e)
                    )
                }
            )
        }

        /**
         * Retrofit calls this when no HTTP response arrives; the throwable is not kept in the
         * ConnectionException.
         */
        override fun onFailure(call: Call<TwitterFriendsNetworkResponse>, error: Throwable) {
            result.postValue(Failure(ConnectionException()))
        }
    }
}
