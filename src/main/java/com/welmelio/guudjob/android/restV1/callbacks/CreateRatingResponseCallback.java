/*
 * Signals success of a create-rating-response request to its listener whenever the server returns
 * a non-null body. The body's fields are ignored; failures use AbstractCallback's handling.
 */
package com.welmelio.guudjob.android.restV1.callbacks;

import com.welmelio.guudjob.android.restV1.interfaces.ICreateRatingResponseInterface;
import com.welmelio.guudjob.android.restV1.responses.CreateRatingResponseResponse;

import retrofit.Callback;
import retrofit.client.Response;

public class CreateRatingResponseCallback extends AbstractCallback implements Callback<CreateRatingResponseResponse> {
    public CreateRatingResponseCallback(ICreateRatingResponseInterface iCreateRatingResponseInterface) {
        super(iCreateRatingResponseInterface);
    }

    @Override
    public void success(CreateRatingResponseResponse createRatingResponseResponse, Response response) {
        // A null body is logged and reported as an unknown failure rather than as success.
        if (createRatingResponseResponse == null) {
            processUnexpectedError(new Exception("missing response"));
        } else {
            ((ICreateRatingResponseInterface) restInterface).onSuccess();
        }
    }
}
