/*
 * Handles the reply to fetching a regular rating: the rating must be present, while the survey and
 * rating configuration are passed on even when null. It intercepts server error code 6 as
 * onMaxNumberOfRatingsExceeded before the shared code mapping in AbstractCallback.
 */
package com.welmelio.guudjob.android.restV1.callbacks;

import com.welmelio.guudjob.android.restV1.entity.InternalRecognitionSurveyEntity;
import com.welmelio.guudjob.android.restV1.entity.RatingDetailConfigurationEntity;
import com.welmelio.guudjob.android.restV1.entity.RegularRatingEntity;
import com.welmelio.guudjob.android.restV1.interfaces.IRegularRatingInterface;
import com.welmelio.guudjob.android.restV1.responses.RegularRatingResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RegularRatingCallback extends AbstractCallback implements Callback<RegularRatingResponse> {
    public RegularRatingCallback(IRegularRatingInterface iRegularRatingInterface) {
        super(iRegularRatingInterface);
    }

    private void processMaxNumberOfRatingsExceeded() {
        ((IRegularRatingInterface) restInterface).onMaxNumberOfRatingsExceeded();
    }

    /**
     * Only code 6 is handled here; every other code goes to the base switch. If no code can be
     * read, the exception makes failure fall back to status-based handling.
     */
    @Override
    protected void processErrorWithCode(RetrofitError retrofitError) throws Exception {
        // Reads the error body once here; the default branch reads it again inside
        // super.processErrorWithCode.
        int errorCode = getErrorCode(retrofitError);

        switch (errorCode) {
            case 6:
                processMaxNumberOfRatingsExceeded();
                break;

            default:
                super.processErrorWithCode(retrofitError);
        }
    }

    @Override
    public void success(RegularRatingResponse regularRatingResponse, Response response) {
        if (regularRatingResponse == null) {
            processUnexpectedError(new Exception("missing response"));
        } else {
            RegularRatingEntity ratingEntity = regularRatingResponse.getRate();
            // Survey and configuration are optional: neither is null-checked before onSuccess.
            InternalRecognitionSurveyEntity surveyEntity = regularRatingResponse.getSurvey();
            RatingDetailConfigurationEntity configurationEntity = regularRatingResponse.getRatingConfiguration();

            // A missing rating is logged and reported as an unknown failure even if the survey or
            // configuration is present.
            if (ratingEntity == null)
                processUnexpectedError(new Exception("missing rating"));
            else {
                ((IRegularRatingInterface) restInterface).onSuccess(ratingEntity, surveyEntity, configurationEntity);
            }
        }
    }
}
