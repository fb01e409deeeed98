/*
 * Hands the home configuration entity, which is the whole response body, to the base-class
 * restInterface, cast to IHomeConfigurationInterface.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.entity.HomeConfigurationEntity
import com.welmelio.guudjob.android.restV1.interfaces.IHomeConfigurationInterface
import retrofit.Callback
import retrofit.client.Response

class HomeConfigurationCallback(callback: IHomeConfigurationInterface):AbstractCallback(callback),Callback<HomeConfigurationEntity> {
    override fun success(entity: HomeConfigurationEntity?, response: Response?) {
        // Any non-null entity is accepted as it is; a null body goes to processUnexpectedError.
        if (entity != null)
        {
            (restInterface as IHomeConfigurationInterface).onSuccess(entity)
        }
        else
        {
            processUnexpectedError(Exception("missing response"))
        }
    }
}
