/*
 * Handles the result of creating an internal rating and forwards the created rating to
 * ICreateInternalRatingInterface.onSuccess.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ICreateInternalRatingInterface
import com.welmelio.guudjob.android.restV1.responses.CreateInternalRatingResponse
import retrofit.Callback
import retrofit.client.Response

class CreateInternalRatingCallback(callback: ICreateInternalRatingInterface):AbstractCallback(callback), Callback<CreateInternalRatingResponse>{

    /**
     * A null body or a missing internalRating is reported as an unexpected error.
     */
    override fun success(internalRatingResponse: CreateInternalRatingResponse?, response: Response) {
        // Both null cases share one message, so the error does not tell a null body apart from a
        // missing internalRating.
        if( internalRatingResponse == null || internalRatingResponse.internalRating == null )
            processUnexpectedError(Exception("missing internal rating"))
        else
            (restInterface as ICreateInternalRatingInterface).onSuccess(
                    internalRatingResponse.internalRating )
    }

}
