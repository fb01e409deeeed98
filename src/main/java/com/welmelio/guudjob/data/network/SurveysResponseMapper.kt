/*
 * Function1 that converts the internal surveys network response into a List of Survey by
 * delegating to the injected SurveysMapper's mapSurveys.
 */
package com.welmelio.guudjob.data.network

import app.mapping.SurveysMapper
import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.data.network.response.GetInternalSurveysNetworkResponse

internal class SurveysResponseMapper(private val mapper: SurveysMapper) :
    Function1<GetInternalSurveysNetworkResponse, List<Survey>> {
    override fun invoke(p1: GetInternalSurveysNetworkResponse): List<Survey> =
        mapper.mapSurveys(p1)
}
