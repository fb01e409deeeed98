/*
 * Handles the reply to editing a regular rating: a non-null rating is passed to onSuccess, and
 * anything missing is reported as an unexpected error. It adds one server error code, 6, routed to
 * onMaxNumberOfRatingsExceeded, ahead of the shared code mapping.
 */
package com.welmelio.guudjob.android.restV1.callbacks;

import com.welmelio.guudjob.android.restV1.entity.SimpleRatingEntity;
import com.welmelio.guudjob.android.restV1.interfaces.IEditRegularRatingInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IRestInterface;
import com.welmelio.guudjob.android.restV1.responses.EditRegularRatingResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EditRegularRatingCallback extends AbstractCallback implements Callback<EditRegularRatingResponse> {
    public EditRegularRatingCallback(IRestInterface restInterface) {
        super(restInterface);
    }

    private void processMaxNumberOfRatingsExceeded() {
        ((IEditRegularRatingInterface) restInterface).onMaxNumberOfRatingsExceeded();
    }

    /**
     * Code 6 is intercepted here; every other code, including 2, 4, 22 and 28, falls through to
     * the base mapping.
     */
    @Override
    protected void processErrorWithCode(RetrofitError retrofitError) throws Exception {
        // Throws when the body or code is missing, so failure drops to the status-based fallback.
        // In the default case the body is parsed a second time by super.
        int errorCode = getErrorCode(retrofitError);

        switch (errorCode) {
            case 6:
                processMaxNumberOfRatingsExceeded();
                break;

            default:
                super.processErrorWithCode(retrofitError);
        }
    }

    @Override
    public void success(EditRegularRatingResponse editRegularRatingResponse, Response response) {
        if (editRegularRatingResponse == null) {
            processUnexpectedError(new Exception("missing response"));
        } else {
            // Only the rating is required; if it is absent the listener's onSuccess is not called.
            SimpleRatingEntity ratingEntity = editRegularRatingResponse.getRate();

            if (ratingEntity == null)
                processUnexpectedError(new Exception("missing rating"));
            else {
                ((IEditRegularRatingInterface) restInterface).onSuccess(ratingEntity);
            }
        }
    }
}
