/*
 * Passes a group recognition and its configuration from a response to the base-class
 * restInterface, cast to IGroupAcknowledgementInterface.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IGroupAcknowledgementInterface
import com.welmelio.guudjob.android.restV1.responses.GroupAcknowledgementResponse
import retrofit.Callback
import retrofit.client.Response

class GroupAcknowledgementCallback(callback: IGroupAcknowledgementInterface):AbstractCallback(callback),Callback<GroupAcknowledgementResponse> {
    override fun success(res: GroupAcknowledgementResponse?, response: Response?) {
            if (res != null) {
                // Only groupalRecognition is required, while groupalRecognitionConfiguration is
                // forwarded without a null check. A null body and a null recognition each yield
                // their own unexpected-error message.
                if (res.groupalRecognition != null) {
                    (restInterface as IGroupAcknowledgementInterface).onSuccess(res.groupalRecognition,res.groupalRecognitionConfiguration)
                } else {
                    processUnexpectedError(Exception("missing internal recognition"))
                }
            } else {
                processUnexpectedError(Exception("missing response"))
            }
    }
}
