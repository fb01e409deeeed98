/*
 * Forwards the rating configuration from a response to the base-class restInterface, cast to
 * IInternalRatingConfigurationInterface.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IInternalRatingConfigurationInterface
import com.welmelio.guudjob.android.restV1.responses.InternalRatingConfigurationResponse
import retrofit.Callback
import retrofit.client.Response

class InternalRatingConfigurationCallback(callback: IInternalRatingConfigurationInterface) : AbstractCallback(callback), Callback<InternalRatingConfigurationResponse> {

    override fun success(internalRatingConfigurationResponse: InternalRatingConfigurationResponse?, response: Response?) {
        // Only the body is null-checked, and configuration is passed on as it is; a null body is
        // reported as an unexpected error rather than reaching onSuccess.
        if (internalRatingConfigurationResponse != null) {
            (restInterface as IInternalRatingConfigurationInterface).onSuccess(internalRatingConfigurationResponse.configuration)
        } else {
            processUnexpectedError(Exception("no response received"))
        }
    }

}
