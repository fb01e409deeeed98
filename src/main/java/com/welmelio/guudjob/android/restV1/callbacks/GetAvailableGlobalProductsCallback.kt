/*
 * Passes the available products from a response to the base-class restInterface, cast to
 * IGetAvailableGlobalproductsInterface.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IGetAvailableGlobalproductsInterface
import com.welmelio.guudjob.android.restV1.responses.GetAvailableGlobalProductsResponse
import retrofit.Callback
import retrofit.client.Response

class GetAvailableGlobalProductsCallback(callback:IGetAvailableGlobalproductsInterface):AbstractCallback(callback),Callback<GetAvailableGlobalProductsResponse> {

    override fun success(unseenNotificationsResponse: GetAvailableGlobalProductsResponse?, response: Response?) {
        // Only the body is null-checked, and availableProducts is forwarded as it is. The nullable
        // cast with a safe call means a null restInterface skips onSuccess instead of throwing.
        if (unseenNotificationsResponse != null) {
            val availableProducts = unseenNotificationsResponse.availableProducts
            (restInterface as IGetAvailableGlobalproductsInterface?)?.onSuccess(
                    availableProducts)
        } else {
            processUnexpectedError(Exception("no response received"))
        }
    }

}
