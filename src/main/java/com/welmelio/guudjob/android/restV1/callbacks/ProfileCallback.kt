/*
 * Checks a profile response for a body and a profile, passes the profile and its configuration to
 * the listener, and reports each missing level to processUnexpectedError with its own message.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IProfileInterface
import com.welmelio.guudjob.android.restV1.responses.ProfileResponse
import retrofit.Callback
import retrofit.client.Response

class ProfileCallback(callback: IProfileInterface) : AbstractCallback(callback), Callback<ProfileResponse> {

    override fun success(profileResponse: ProfileResponse?, response: Response) {
        if (profileResponse != null) {
            // The configuration is read unchecked and may reach the listener as received; only the
            // profile is required.
            val profileConfiguration = profileResponse.profileConfiguration
            val profile = profileResponse.profile
            if (profile != null) {
                val pi = restInterface as IProfileInterface
                pi.onSuccess(profile, profileConfiguration)
            } else {
                processUnexpectedError(Exception("no profile node received"))
            }
        } else {
            processUnexpectedError(Exception("missing response"))
        }
    }
}
