/*
 * Wraps the list of push survey entities a network call returns; the list may be null.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.PushSurveyEntity

data class GetAvailablePushSurveysNetworkResponse (
    val pushSurveys: List<PushSurveyEntity>?
)
