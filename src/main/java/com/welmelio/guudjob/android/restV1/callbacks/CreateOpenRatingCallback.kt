package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ICreateOpenRatingInterface
import com.welmelio.guudjob.android.restV1.responses.CreateOpenRatingResponse
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

/**
 * Turns a Retrofit create-open-rating result into calls on the rating interface; error code 6 gets
 * its own handler, other errors use the shared handling.
 */
class CreateOpenRatingCallback(callback:ICreateOpenRatingInterface):AbstractCallback(callback),Callback<CreateOpenRatingResponse> {

    override fun processErrorWithCode(error: RetrofitError) {
        // Only error code 6 maps to the max-ratings handler; every other code falls back to the
        // shared handling.
        if (getErrorCode(error) == 6) {
            (restInterface as ICreateOpenRatingInterface).onMaxNumberOfRatingsExceeded()
        } else {
            super.processErrorWithCode(error)
        }
    }

    override fun success(createResponse: CreateOpenRatingResponse?, response: Response) {
        // A null body or one without a void rate is reported as an unexpected error, so onSuccess only ever
        // gets a non-null value.
        if (createResponse?.voidRate != null) {
            (restInterface as ICreateOpenRatingInterface).onSuccess(createResponse.voidRate)
        } else {
            processUnexpectedError(Exception("missing void rate"))
        }
    }
}
