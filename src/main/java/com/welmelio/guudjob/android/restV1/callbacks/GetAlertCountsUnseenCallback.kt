/*
 * Reports the unseen notification and chat counts from a response to the base-class restInterface,
 * cast to IGetAlertCountsUnseenInterface.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IGetAlertCountsUnseenInterface
import com.welmelio.guudjob.android.restV1.responses.GetAlertCountsUnseenResponse
import retrofit.Callback
import retrofit.client.Response

class GetAlertCountsUnseenCallback(callback:IGetAlertCountsUnseenInterface):AbstractCallback(callback),Callback<GetAlertCountsUnseenResponse> {

    override fun success(unseenNotificationsResponse: GetAlertCountsUnseenResponse?, response: Response?) {
        // Only the body is checked, and both counts are passed through without a null check.
        // Because the cast is to a nullable type with a safe call, a null restInterface skips
        // onSuccess rather than throwing.
        if (unseenNotificationsResponse != null) {
            (restInterface as IGetAlertCountsUnseenInterface?)?.onSuccess(
                    unseenNotificationsResponse.unseenNotifications,
                    unseenNotificationsResponse.unseenChats)
        } else {
            processUnexpectedError(Exception("no response received"))
        }
    }

}
