package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IOpenRatingsInterface
import com.welmelio.guudjob.android.restV1.responses.OpenRatingsResponse
import retrofit.Callback
import retrofit.client.Response

class OpenRatingsCallback(callback: IOpenRatingsInterface) : AbstractCallback(callback), Callback<OpenRatingsResponse> {

    /**
     * A null body is reported as an unexpected error; otherwise the body and the data it holds are
     * passed to the listener unchecked.
     */
    override fun success(ratingsResponse: OpenRatingsResponse?, response: Response) {
        val iori = restInterface as IOpenRatingsInterface
        if (ratingsResponse == null) processUnexpectedError(Exception("missing body")) else iori.onSuccess(ratingsResponse)
    }
}
