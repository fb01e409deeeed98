/*
 * Retrofit callback for submitting answered questions: a null response goes to the inherited
 * unexpected-error handler, and any other response signals success to the caller.
 */
package com.welmelio.guudjob.android.restV1.callbacks;

import com.welmelio.guudjob.android.restV1.interfaces.ISendAnsweredQuestionsInterface;
import com.welmelio.guudjob.android.restV1.responses.SendQuestionAnswersResponse;

import retrofit.Callback;
import retrofit.client.Response;

public class SendQuestionAnswersCallback extends AbstractCallback implements Callback<SendQuestionAnswersResponse> {

    /**
     * Taking the narrower interface type means the cast in success cannot fail.
     */
    public SendQuestionAnswersCallback(ISendAnsweredQuestionsInterface restInterface) {
        super(restInterface);
    }

    @Override
    public void success(SendQuestionAnswersResponse sendQuestionAnswersResponse, Response response) {
        // The body's contents are never read; only whether it is present decides the outcome.
        if (sendQuestionAnswersResponse == null) {
            processUnexpectedError(new Exception("missing response"));
        } else {
            ((ISendAnsweredQuestionsInterface)restInterface).onSuccess();
        }
    }

}
