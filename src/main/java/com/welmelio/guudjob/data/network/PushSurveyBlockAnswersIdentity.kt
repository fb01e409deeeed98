/*
 * Returns a CreatePushSurveyBlockAnswersResponse unchanged, acting as a mapping step that does no
 * conversion.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.CreatePushSurveyBlockAnswersResponse

internal object PushSurveyBlockAnswersIdentity :
    (CreatePushSurveyBlockAnswersResponse) -> CreatePushSurveyBlockAnswersResponse {

    override fun invoke(it: CreatePushSurveyBlockAnswersResponse) = it
}
