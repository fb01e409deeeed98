/*
 * Passes the server's rating validation status to an ICheckRatingValidationInterface listener.
 * Errors use AbstractCallback's handling.
 */
package com.welmelio.guudjob.android.restV1.callbacks;

import com.welmelio.guudjob.android.restV1.interfaces.ICheckRatingValidationInterface;
import com.welmelio.guudjob.android.restV1.responses.CheckRatingValidationResponse;

import retrofit.Callback;
import retrofit.client.Response;

public class CheckRatingValidationCallback extends AbstractCallback implements Callback<CheckRatingValidationResponse> {
    public CheckRatingValidationCallback(ICheckRatingValidationInterface iCheckRatingValidationInterface) {
        super(iCheckRatingValidationInterface);
    }

    @Override
    public void success(CheckRatingValidationResponse checkRatingValidationResponse, Response response) {
        if (checkRatingValidationResponse == null) {
            processUnexpectedError(new Exception("missing response"));
        } else {
            // Boxed, so a status absent from the reply is caught here and not passed on as 0.
            Integer validationStatus = checkRatingValidationResponse.getValidationStatus();

            // A null status is logged and reported as an unknown failure; the listener's
            // onValidationCodeReceived is not called.
            if (validationStatus == null) {
                processUnexpectedError(new Exception("missing validation code"));
            } else {
                ((ICheckRatingValidationInterface) restInterface).onValidationCodeReceived(validationStatus);
            }
        }
    }
}
