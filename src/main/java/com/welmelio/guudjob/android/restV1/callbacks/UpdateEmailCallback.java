/*
 * Retrofit callback for changing the account email. It reports success to the caller, and it adds
 * handling for one server error code that becomes an account-already-in-use notice, on top of the
 * inherited error handling.
 */
package com.welmelio.guudjob.android.restV1.callbacks;

import com.welmelio.guudjob.android.restV1.interfaces.IUpdateEmailInterface;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UpdateEmailCallback extends AbstractCallback implements Callback<String> {

    public UpdateEmailCallback(IUpdateEmailInterface iUpdateEmailInterface) {
        super(iUpdateEmailInterface);
    }

    /**
     * Code 8 goes to onAccountAlreadyInUse. Every other code, for example 5, falls through to the
     * superclass handling unchanged.
     */
    @Override
    protected void processErrorWithCode(RetrofitError error) throws Exception {
        final int errorCode = getErrorCode(error);
        switch (errorCode) {
            // account already in use
            case 8:
                processAccountAlreadyInUseError();
                break;
            default:
                super.processErrorWithCode(error);
        }
    }

    /**
     * The String body is ignored, so even a null body counts as success.
     */
    @Override
    public void success(String s, Response response) {
        ((IUpdateEmailInterface)restInterface).onSuccess();
    }

    private void processAccountAlreadyInUseError() {
        ((IUpdateEmailInterface)restInterface).onAccountAlreadyInUse();
    }

}
