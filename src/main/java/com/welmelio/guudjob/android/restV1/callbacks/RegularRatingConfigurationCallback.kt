/*
 * Delivers the rating configuration from a Retrofit response to the listener, and reports only a
 * missing body to processUnexpectedError.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IRegularRatingConfigurationInterface
import com.welmelio.guudjob.android.restV1.responses.RegularRatingConfigurationResponse
import retrofit.Callback
import retrofit.client.Response

class RegularRatingConfigurationCallback(callback: IRegularRatingConfigurationInterface) : AbstractCallback(callback), Callback<RegularRatingConfigurationResponse> {
    override fun success(response: RegularRatingConfigurationResponse?, response1: Response?) {
        if (response == null) {
            processUnexpectedError(Exception("no response received"))
        } else {
            // Unlike the body, the configuration is not checked, so it reaches onSuccess as it was
            // read from the response.
            val configuration = response.configuration

            (restInterface as IRegularRatingConfigurationInterface).onSuccess(configuration)
        }
    }
}
