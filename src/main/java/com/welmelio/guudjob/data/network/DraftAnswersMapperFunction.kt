/*
 * Adapts a SurveyAnswersMapper into a plain one-argument function, so a draft-answers network
 * response can be turned into a list of SurveyAnswer wherever a function is expected.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.android.models.SurveyAnswer
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyDraftAnswersNetworkResponse
import app.mapping.SurveyAnswersMapper

internal class DraftAnswersMapperFunction(private val mapper: SurveyAnswersMapper) :
    Function1<GetPerformanceSurveyDraftAnswersNetworkResponse, List<SurveyAnswer>> {

    override fun invoke(
        it: GetPerformanceSurveyDraftAnswersNetworkResponse
    ) = mapper.transformSurveyAnswers(it)
}
