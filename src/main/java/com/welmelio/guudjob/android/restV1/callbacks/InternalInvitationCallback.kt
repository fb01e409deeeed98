/*
 * Reduces an internal invitation response to its earnedPoints and passes only that value to the
 * base-class restInterface, cast to IInternalInvitationInterface.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IInternalInvitationInterface
import com.welmelio.guudjob.android.restV1.responses.InternalInvitationResponse
import retrofit.Callback
import retrofit.client.Response

class InternalInvitationCallback(callback: IInternalInvitationInterface):AbstractCallback(callback),Callback<InternalInvitationResponse> {
    override fun success(res: InternalInvitationResponse?, response: Response?) {
            // Three nested checks run from outer to inner: body, then invitation, then
            // earnedPoints. The first null one picks the unexpected-error message, so onSuccess
            // only ever gets non-null points.
            if (res != null) {
                if (res.internalInvitation != null) {
                    if (res.internalInvitation.earnedPoints != null) {
                        (restInterface as IInternalInvitationInterface).onSuccess(res.internalInvitation.earnedPoints)
                    } else {
                        processUnexpectedError(Exception("missing earned points"))
                    }
                } else {
                    processUnexpectedError(Exception("missing invitation"))
                }
            } else {
                processUnexpectedError(Exception("missing response"))
            }
    }
}
