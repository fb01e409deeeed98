/*
 * Hands the user and its configuration from a Retrofit user response to the listener, and reports
 * a missing body or user to processUnexpectedError.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IUserInterface
import com.welmelio.guudjob.android.restV1.responses.UserResponse
import retrofit.Callback
import retrofit.client.Response

class UserCallback(iui: IUserInterface?) : AbstractCallback(iui), Callback<UserResponse> {

    override fun success(response1: UserResponse?, response: Response) {
        if (response1 != null) {
            // Only the user is required; userConfiguration is forwarded unchecked, and the cast
            // throws if restInterface is not an IUserInterface.
            val user = response1.user
            if (user != null) {
                (restInterface as IUserInterface).onSuccess(user, response1.userConfiguration)
            } else {
                processUnexpectedError(Exception("missing user"))
            }

        } else {
            processUnexpectedError(Exception("missing response"))
        }
    }
}
