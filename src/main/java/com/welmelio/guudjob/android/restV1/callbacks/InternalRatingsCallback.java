/*
 * Hands the full InternalRatingsResponse to its listener when the reply is non-null. Errors and
 * null replies use AbstractCallback's handling.
 */
package com.welmelio.guudjob.android.restV1.callbacks;

import com.welmelio.guudjob.android.restV1.interfaces.IInternalRatingsInterface;
import com.welmelio.guudjob.android.restV1.responses.InternalRatingsResponse;

import retrofit.Callback;
import retrofit.client.Response;

public class InternalRatingsCallback extends AbstractCallback implements Callback<InternalRatingsResponse> {
    public InternalRatingsCallback(IInternalRatingsInterface iInternalRatingsInterface) {
        super(iInternalRatingsInterface);
    }

    @Override
    public void success(InternalRatingsResponse ratingsResponse, Response response) {
        if (ratingsResponse == null) {
            processUnexpectedError(new Exception("missing response"));
        } else {
            ((IInternalRatingsInterface) restInterface).onSuccess(ratingsResponse);
        }
    }
}
