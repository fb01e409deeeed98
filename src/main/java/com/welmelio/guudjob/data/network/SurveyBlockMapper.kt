/*
 * Wraps app.mapping.SurveyBlockMapper as a function from a survey-block network response to a
 * SurveyBlock; the shared simple name forces the fully qualified type.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.android.models.SurveyBlock
import com.welmelio.guudjob.data.network.response.GetSurveyBlockNetworkResponse

class SurveyBlockMapper(private val mapper: app.mapping.SurveyBlockMapper) :
        (GetSurveyBlockNetworkResponse) -> SurveyBlock {

    override fun invoke(it: GetSurveyBlockNetworkResponse): SurveyBlock {
        return mapper.toSurveyBlock(it)
    }

}
