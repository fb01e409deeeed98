/*
 * Handles a Retrofit response for one acknowledgement. It checks the body and its internal
 * recognition, then passes the recognition and its configuration to the IAcknowledgementInterface
 * given at construction.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IAcknowledgementInterface
import com.welmelio.guudjob.android.restV1.responses.AcknowledgementResponse
import retrofit.Callback

class AcknowledgementCallback(callback: IAcknowledgementInterface):
        AbstractCallback(callback),Callback<AcknowledgementResponse>{

    override fun success(acknowledgementResponse: AcknowledgementResponse?, response: retrofit.client.Response?) {
        // The checks run in order, so the first missing piece decides the error message. The
        // configuration is passed on without a null check.
        if( acknowledgementResponse == null )
            processUnexpectedError(Exception( "missing response" ))
        else if( acknowledgementResponse.internalRecognition == null )
            processUnexpectedError(Exception( "missing internal recognition" ))
        else
            (restInterface as IAcknowledgementInterface).onSuccess( acknowledgementResponse.internalRecognition,
                                                                    acknowledgementResponse.internalRecognitionConfiguration )
    }
}
