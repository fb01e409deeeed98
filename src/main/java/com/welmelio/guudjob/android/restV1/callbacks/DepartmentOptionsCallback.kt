/*
 * Passes a non-null DepartmentDetailOptions body straight to the held callback, so onSuccess never
 * sees null; a null body goes to processUnexpectedError instead.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.models.DepartmentDetailOptions
import com.welmelio.guudjob.android.restV1.interfaces.IDepartmentOptionsInterface
import retrofit.Callback
import retrofit.client.Response

class DepartmentOptionsCallback(val callback:IDepartmentOptionsInterface):AbstractCallback(callback),Callback<DepartmentDetailOptions> {

    override fun success(responseData: DepartmentDetailOptions?, response: Response) {
        if (responseData != null) {
            callback?.onSuccess(responseData)
        } else {
            processUnexpectedError(Exception("missing response"))
        }
    }
}
