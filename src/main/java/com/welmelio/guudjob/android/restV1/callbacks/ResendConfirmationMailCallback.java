/*
 * Retrofit callback for resending a confirmation mail that reports success to the caller, whatever
 * the response body holds.
 */
package com.welmelio.guudjob.android.restV1.callbacks;

import com.welmelio.guudjob.android.restV1.interfaces.IResendConfirmationMailInterface;
import com.welmelio.guudjob.android.restV1.responses.ResendConfirmationMailResponse;

import retrofit.Callback;
import retrofit.client.Response;

public class ResendConfirmationMailCallback extends AbstractCallback implements Callback<ResendConfirmationMailResponse> {

    /**
     * Taking the narrower interface type means the cast in success cannot fail.
     */
    public ResendConfirmationMailCallback(IResendConfirmationMailInterface restInterface) {
        super(restInterface);
    }

    /**
     * Unlike the sibling callbacks, there is no null check here, so a null body still counts as
     * success.
     */
    @Override
    public void success(ResendConfirmationMailResponse resendConfirmationMailResponse, Response response) {
        ((IResendConfirmationMailInterface) restInterface).onSuccess();
    }
}
