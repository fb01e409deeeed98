/*
 * Unwraps the user from an edit-user-info response and passes it to the base-class restInterface,
 * cast to IEditUserInfoInterface.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IEditUserInfoInterface
import com.welmelio.guudjob.android.restV1.responses.EditUserInfoResponse
import retrofit.Callback
import retrofit.client.Response

class EditUserInfoCallback(callback: IEditUserInfoInterface):AbstractCallback(callback),Callback<EditUserInfoResponse> {
    override fun success(editResponse: EditUserInfoResponse?, response: Response) {
        // The body and the user are checked separately, so the message tells which one was
        // missing, and onSuccess only receives a non-null user.
        if (editResponse != null) {
            if (editResponse.user != null) {
                (restInterface as IEditUserInfoInterface).onSuccess(editResponse.user)
            } else {
                processUnexpectedError(Exception("missing user"))
            }
        } else {
            processUnexpectedError(Exception("missing response"))
        }
    }
}
