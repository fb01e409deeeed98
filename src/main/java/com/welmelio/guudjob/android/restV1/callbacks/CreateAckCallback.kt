package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ICreateAckInterface
import com.welmelio.guudjob.android.restV1.responses.CreateAckResponse
import retrofit.Callback

class CreateAckCallback(callback: ICreateAckInterface):AbstractCallback(callback), Callback<CreateAckResponse>{

    /**
     * A null body is reported as an unexpected error. survey is passed on even
     * when null.
     */
    override fun success(ackResponse: CreateAckResponse?, response: retrofit.client.Response) {
        if( ackResponse == null || ackResponse.internalRecognition == null )
            processUnexpectedError(Exception( "missing internal recognition" ))
        else
            (restInterface as ICreateAckInterface).onSuccess(
                    ackResponse.internalRecognition,
                    ackResponse.survey )
    }

}
