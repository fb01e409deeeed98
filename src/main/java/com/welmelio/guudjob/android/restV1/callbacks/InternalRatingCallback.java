/*
 * Delivers the rating and its rating configuration from the reply to an IInternalRatingInterface
 * listener. Only the response object is null-checked; either field may reach onSuccess as null.
 */
package com.welmelio.guudjob.android.restV1.callbacks;

import com.welmelio.guudjob.android.restV1.interfaces.IInternalRatingInterface;
import com.welmelio.guudjob.android.restV1.responses.InternalRatingResponse;

import retrofit.Callback;
import retrofit.client.Response;

public class InternalRatingCallback extends AbstractCallback implements Callback<InternalRatingResponse> {
    public InternalRatingCallback(IInternalRatingInterface iInternalRatingInterface) {
        super(iInternalRatingInterface);
    }

    @Override
    public void success(InternalRatingResponse internalRatingResponse, Response response) {
        if (internalRatingResponse == null) {
            processUnexpectedError(new Exception("missing response"));
        } else {
            ((IInternalRatingInterface) restInterface).onSuccess(
                    internalRatingResponse.getRating(),
                    internalRatingResponse.getRatingConfiguration()
            );
        }
    }
}
