package com.welmelio.guudjob.android.restV1.callbacks;

import com.welmelio.guudjob.android.restV1.interfaces.IRatingsInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IRestInterface;
import com.welmelio.guudjob.android.restV1.responses.RatingsResponse;

import retrofit.Callback;
import retrofit.client.Response;

/**
 * Forwards a non-null RatingsResponse to the listener's updateRatesUi. A null reply is logged and
 * reported as an unknown failure through AbstractCallback.
 */
public class RatingsCallback extends AbstractCallback implements Callback<RatingsResponse> {
    public RatingsCallback(IRestInterface restInterface) {
        super(restInterface);
    }

    @Override
    public void success(RatingsResponse ratingsResponse, Response response) {
        if (ratingsResponse == null) {
            processUnexpectedError(new Exception("missing response"));
        } else {
            ((IRatingsInterface) restInterface).updateRatesUi(ratingsResponse);
        }
    }
}
