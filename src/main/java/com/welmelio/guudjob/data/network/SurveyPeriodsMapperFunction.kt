/*
 * Adapts SurveyPeriodsMapper into a one-argument function, so a performance-survey periods
 * response becomes a list of SurveyPeriod wherever such a function is expected.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.android.models.SurveyPeriod
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyPeriodsNetworkResponse
import app.mapping.SurveyPeriodsMapper

internal class SurveyPeriodsMapperFunction(private val mapper: SurveyPeriodsMapper) :
    Function1<GetPerformanceSurveyPeriodsNetworkResponse, List<SurveyPeriod>> {

    override fun invoke(it: GetPerformanceSurveyPeriodsNetworkResponse): List<SurveyPeriod> {
        return mapper.transformSurveyPeriods(it)
    }
}
