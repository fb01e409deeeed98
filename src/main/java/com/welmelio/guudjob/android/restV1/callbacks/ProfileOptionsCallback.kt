/*
 * Forwards the profile options list from a Retrofit response to the listener, and reports a
 * missing body or list to processUnexpectedError.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IProfileOptionsInterface
import com.welmelio.guudjob.android.restV1.responses.ProfileOptionsResponse
import retrofit.Callback
import retrofit.client.Response

class ProfileOptionsCallback(callback: IProfileOptionsInterface) : AbstractCallback(callback), Callback<ProfileOptionsResponse> {

    override fun success(response: ProfileOptionsResponse?, response1: Response?) {
        if (response != null) {
            val profiles = response.profiles

            // If restInterface is not an IProfileOptionsInterface, the safe cast gives null and
            // the elvis reports the same error as a missing list instead of throwing.
            if (profiles != null) {
                (restInterface as? IProfileOptionsInterface)?.onSuccess(profiles) ?: processUnexpectedError(Exception("no options received"))

            } else {
                processUnexpectedError(Exception("no options received"))
            }

        } else {
            processUnexpectedError(Exception("no response received"))
        }
    }
}
