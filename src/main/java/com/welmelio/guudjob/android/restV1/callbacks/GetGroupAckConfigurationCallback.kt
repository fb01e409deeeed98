/*
 * Hands a group acknowledgement configuration entity, which is itself the response body, to the
 * base-class restInterface, cast to IGroupAckConfigurationInterface.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.entity.GroupAcknowledgementConfigurationEntity
import com.welmelio.guudjob.android.restV1.interfaces.IGroupAckConfigurationInterface
import retrofit.Callback
import retrofit.client.Response

class GetGroupAckConfigurationCallback(callback:IGroupAckConfigurationInterface):AbstractCallback(callback),Callback<GroupAcknowledgementConfigurationEntity> {
    override fun success(entity: GroupAcknowledgementConfigurationEntity?, response: Response?) {
        // No inner fields are checked, so any non-null entity goes to onSuccess; a null body is
        // reported as an unexpected error.
        if (entity != null)
        {
            (restInterface as IGroupAckConfigurationInterface).onSuccess(entity)
        }
        else
        {
            processUnexpectedError(Exception("missing configuration for group acknowledgement"))
        }
    }
}
