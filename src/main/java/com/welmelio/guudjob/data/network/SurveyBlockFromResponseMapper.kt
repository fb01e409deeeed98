/*
 * Exposes the injected survey-block mapper as a function turning a survey-block network response
 * into a SurveyBlock via toSurveyBlock.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.android.models.SurveyBlock
import com.welmelio.guudjob.data.network.response.GetSurveyBlockNetworkResponse

class SurveyBlockFromResponseMapper(private val mapper: app.mapping.SurveyBlockMapper) :
        (GetSurveyBlockNetworkResponse) -> SurveyBlock {

    override fun invoke(it: GetSurveyBlockNetworkResponse): SurveyBlock {
        return mapper.toSurveyBlock(it)
    }

}
