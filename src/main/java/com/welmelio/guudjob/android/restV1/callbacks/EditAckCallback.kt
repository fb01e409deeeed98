/*
 * Forwards an edited internal recognition to the base-class restInterface, cast to the
 * create-acknowledgement interface ICreateAckInterface.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.entity.InternalRecognitionEntity
import com.welmelio.guudjob.android.restV1.interfaces.ICreateAckInterface
import retrofit.Callback
import retrofit.client.Response

class EditAckCallback(callback:ICreateAckInterface):AbstractCallback(callback),Callback<InternalRecognitionEntity> {
    override fun success(internalRecognitionEntity: InternalRecognitionEntity?, response: Response) {
            // Only the entity itself is passed, with null as the second onSuccess argument; a null
            // body is reported as an unexpected error.
            if (internalRecognitionEntity != null) {
                (restInterface as ICreateAckInterface).onSuccess(internalRecognitionEntity,null)
            } else {
                processUnexpectedError(Exception("missing internal recognition"))
            }
    }
}
