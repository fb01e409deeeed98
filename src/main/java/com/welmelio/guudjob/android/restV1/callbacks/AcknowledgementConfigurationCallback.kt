/*
 * Handles a Retrofit response carrying the acknowledgement configuration. A null body is reported
 * as an unexpected error; otherwise its configuration goes to the
 * IAcknowledgementConfigurationInterface.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IAcknowledgementConfigurationInterface
import com.welmelio.guudjob.android.restV1.responses.AcknowledgementConfigurationResponse
import retrofit.Callback

class AcknowledgementConfigurationCallback(callback: IAcknowledgementConfigurationInterface):
AbstractCallback(callback),Callback<AcknowledgementConfigurationResponse>{

    override fun success(response: AcknowledgementConfigurationResponse?, rawResponse: retrofit.client.Response?) {
        // Only the body is checked; the configuration field itself is not null-checked here.
        if( response == null )
            processUnexpectedError(Exception( "no response received" ))
        else
        {
            (restInterface as IAcknowledgementConfigurationInterface).onSuccess(
                    response.configuration )
        }
    }
}
