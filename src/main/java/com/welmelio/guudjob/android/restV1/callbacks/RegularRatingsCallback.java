package com.welmelio.guudjob.android.restV1.callbacks;

import com.welmelio.guudjob.android.restV1.interfaces.IRegularRatingsInterface;
import com.welmelio.guudjob.android.restV1.responses.RegularRatingsResponse;

import retrofit.Callback;
import retrofit.client.Response;

/**
 * Hands the whole RegularRatingsResponse to an IRegularRatingsInterface listener when the reply is
 * non-null. Errors and null replies go through AbstractCallback's handling.
 */
public class RegularRatingsCallback extends AbstractCallback implements Callback<RegularRatingsResponse> {
    public RegularRatingsCallback(IRegularRatingsInterface iRegularRatingsInterface) {
        super(iRegularRatingsInterface);
    }

    @Override
    public void success(RegularRatingsResponse ratingsResponse, Response response) {
        if (ratingsResponse == null) {
            processUnexpectedError(new Exception("missing response"));
        } else {
            ((IRegularRatingsInterface) restInterface).onSuccess(ratingsResponse);
        }
    }
}
