/*
 * Turns a Retrofit can-rate response into one of three outcomes for the ICanRateInterface:
 * allowed, refused with an error code, or unexpected error.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ICanRateInterface
import com.welmelio.guudjob.android.restV1.responses.CanRateResponse
import retrofit.Callback

class CanRateCallback(icri: ICanRateInterface):AbstractCallback(icri), Callback<CanRateResponse>{

    /**
     * The ?. calls skip the listener when restInterface is null.
     */
    private fun processCanRate() = (restInterface as ICanRateInterface?)?.onCanRate()
    private fun processCannotRate(guudjobError:Int) = (restInterface as ICanRateInterface?)?.onCannotRate(guudjobError)

    private fun processResponse(response: CanRateResponse)
    {
        // If result is true, onCanRate is called. If it is false, a guudjobError is needed:
        // result=false with code 3 calls onCannotRate(3), while result=false with no code is an
        // unexpected error.
        if( response.result == null )
            processUnexpectedError(Exception( "missing result" ))
        else if( response.result == true )
            processCanRate()
        else if( response.guudjobError == null )
            processUnexpectedError(Exception( "missing guudjob error" ))
        else
            processCannotRate(response.guudjobError)
    }

    override fun success(response: CanRateResponse?, rawResponse: retrofit.client.Response?) {

        // processResponse returns Unit, so let never yields null here and the run branch is
        // reached only when the body is null.
        response?.let {
            processResponse(it)
        } ?: run {

            processUnexpectedError(Exception( "missing response" ))
        }
    }
}
