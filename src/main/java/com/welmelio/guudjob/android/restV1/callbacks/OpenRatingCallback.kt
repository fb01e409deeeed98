/*
 * Turns a Retrofit success for the open-rating request into a listener call with the void rate and
 * its configuration, routing a missing body, rate or configuration to processUnexpectedError.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IOpenRatingInterface
import com.welmelio.guudjob.android.restV1.responses.GetOpenRatingResponse
import retrofit.Callback
import retrofit.client.Response

class OpenRatingCallback(callback: IOpenRatingInterface) : AbstractCallback(callback), Callback<GetOpenRatingResponse> {

    override fun success(response: GetOpenRatingResponse?, httpResponse: Response?) {
        val iori = restInterface as IOpenRatingInterface

        // A null body and a body without a void rate both end up in the else branch.
        if (response != null && response.voidRate != null) {
            // A void rate without its configuration is reported to the listener as an unexpected
            // error.
            val configuration = response.voidRateConfiguration
                ?: return processUnexpectedError(Exception("missing void rate configuration"))

            iori.onSuccess(response.voidRate, configuration)
        } else {
            processUnexpectedError(Exception("missing void rate"))
        }
    }
}
