/*
 * Extracts the splash image code from a response and passes it to the base-class restInterface,
 * cast to IGetSplashImageInterface.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IGetSplashImageInterface
import com.welmelio.guudjob.android.restV1.responses.GetSplashImageResponse
import retrofit.Callback
import retrofit.client.Response

class GetSplashImageCallback(callback:IGetSplashImageInterface):AbstractCallback(callback),Callback<GetSplashImageResponse> {

    override fun success(getSplashImageResponse: GetSplashImageResponse?, response: Response?) {
        if (getSplashImageResponse != null) {
            // Copying imageCode to a local lets Kotlin treat it as non-null after the check. A
            // null body and a null code each go to processUnexpectedError.
            val code = getSplashImageResponse.imageCode;
            if (code != null) {
                (restInterface as IGetSplashImageInterface?)?.onSuccess(code)
            } else {
                processUnexpectedError(Exception("no user id received"))
            }
        } else {
            processUnexpectedError(Exception("no response received"))
        }
    }

}
