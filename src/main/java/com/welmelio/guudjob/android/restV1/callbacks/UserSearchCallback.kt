/*
 * Delivers the searched users from a Retrofit search response to the listener after checking for a
 * body and a user list, and reports whichever is missing to processUnexpectedError.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IUserSearchCallback
import com.welmelio.guudjob.android.restV1.responses.UserSearchResponse
import retrofit.Callback
import retrofit.client.Response

class UserSearchCallback(callback: IUserSearchCallback) : AbstractCallback(callback), Callback<UserSearchResponse> {

    override fun success(response: UserSearchResponse?, response1: Response?) {
        if (response == null) {
            processUnexpectedError(Exception("missing response"))
            // Returning after each report means onSuccess is reached only for responses that have
            // both a body and a list.
            return
        } else if (response.searchedUsers == null) {
            processUnexpectedError(Exception("missing searched users"))
            return
        }
        (restInterface as IUserSearchCallback).onSuccess(response.searchedUsers)
    }
}
