/*
 * Generic Retrofit callback for requests whose response body is empty; it signals success to the
 * caller if there is one.
 */
package com.welmelio.guudjob.android.restV1.callbacks;

import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface;
import com.welmelio.guudjob.android.restV1.responses.EmptyResponse;

import retrofit.Callback;
import retrofit.client.Response;

public class SuccessCallback extends AbstractCallback implements Callback<EmptyResponse> {

    public SuccessCallback(ISuccessInterface iSuccessInterface) {
        super(iSuccessInterface);
    }

    @Override
    public void success(EmptyResponse emptyResponse, Response response) {
        // Passing null to the constructor is tolerated, and success is then dropped silently. The
        // empty body itself is never inspected.
        if(null != restInterface) {
            ((ISuccessInterface)restInterface).onSuccess();
        }
    }

}
