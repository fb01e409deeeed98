package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ICreateAckInterface
import com.welmelio.guudjob.android.restV1.responses.CreateAckResponse
import retrofit.Callback

class CreateAckCallback(callback: ICreateAckInterface):AbstractCallback(callback), Callback<CreateAckResponse>{

    /**
     * The parameters are non-null, so a null body is not checked here. survey is passed on even
     * when null.
     */
    override fun success(ackResponse: CreateAckResponse, response: retrofit.client.Response) {
        if( ackResponse.internalRecognition == null )
            processUnexpectedError(Exception( "missing internal recognition" ))
        else
            (restInterface as ICreateAckInterface).onSuccess(
                    ackResponse.internalRecognition,
                    ackResponse.survey )
    }

}
