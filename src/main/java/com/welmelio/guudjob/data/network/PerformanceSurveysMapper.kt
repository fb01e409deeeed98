/*
 * Exposes SurveysMapper2 as a function that turns the performance-surveys network response into a
 * list of Survey models via transformSurveys.
 */
package com.welmelio.guudjob.data.network

import app.mapping.SurveysMapper2
import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveysNetworkResponse

class PerformanceSurveysMapper(private val mapper: SurveysMapper2) : (GetPerformanceSurveysNetworkResponse) -> List<Survey> {

    override fun invoke(it: GetPerformanceSurveysNetworkResponse): List<Survey> {
        return mapper.transformSurveys(it)
    }

}
