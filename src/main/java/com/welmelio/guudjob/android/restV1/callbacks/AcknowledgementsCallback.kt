/*
 * Handles a Retrofit response listing recognitions. Once the body is non-null, the whole response
 * object goes to IAcknowledgementsInterface rather than a single field.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IAcknowledgementsInterface
import com.welmelio.guudjob.android.restV1.responses.RecognitionObjectsResponse
import retrofit.Callback

class AcknowledgementsCallback(callback: IAcknowledgementsInterface):AbstractCallback(callback), Callback<RecognitionObjectsResponse> {

    override fun success(response: RecognitionObjectsResponse?, rawResponse: retrofit.client.Response?) {
        // Only a null body is an error; the listener must deal with empty or missing fields
        // itself.
        if( response == null )
            processUnexpectedError(Exception( "missing response" ))
        else
            (restInterface as IAcknowledgementsInterface).onSuccess(response)
    }

}
