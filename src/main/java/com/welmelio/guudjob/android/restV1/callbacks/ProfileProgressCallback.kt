/*
 * Passes a non-null progress entity from a Retrofit response straight to the listener, and reports
 * a null body to processUnexpectedError.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.entity.ProfileProgressEntity
import com.welmelio.guudjob.android.restV1.interfaces.IProfileProgressInterface
import retrofit.Callback
import retrofit.client.Response

class ProfileProgressCallback(callback: IProfileProgressInterface) : AbstractCallback(callback), Callback<ProfileProgressEntity> {
    override fun success(entity: ProfileProgressEntity?, response: Response?) {
        if (entity == null) {
            processUnexpectedError(Exception("missing response"))
        } else {
            // The cast throws if restInterface is null or is not an IProfileProgressInterface.
            val ppi = restInterface as IProfileProgressInterface
            ppi.onSuccess(entity)
        }
    }
}
