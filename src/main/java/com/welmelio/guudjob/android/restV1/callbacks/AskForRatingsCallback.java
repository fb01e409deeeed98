/*
 * Reports a finished ask-for-ratings request to its IAskForRatingsInterface listener. The response
 * contents are never read; only their presence matters.
 */
package com.welmelio.guudjob.android.restV1.callbacks;

import com.welmelio.guudjob.android.restV1.interfaces.IAskForRatingsInterface;
import com.welmelio.guudjob.android.restV1.responses.AskForRatingsResponse;

import retrofit.Callback;
import retrofit.client.Response;

public class AskForRatingsCallback extends AbstractCallback implements Callback<AskForRatingsResponse> {
    public AskForRatingsCallback(IAskForRatingsInterface iAskForRatingsInterface) {
        super(iAskForRatingsInterface);
    }

    @Override
    public void success(AskForRatingsResponse askForRatingsResponse, Response response) {
        // A null body is treated as an unexpected error, which is logged and reported through
        // onUnknownFailure.
        if (askForRatingsResponse == null) {
            processUnexpectedError(new Exception("missing response"));
        } else {
            ((IAskForRatingsInterface) restInterface).onSuccess();
        }
    }
}
