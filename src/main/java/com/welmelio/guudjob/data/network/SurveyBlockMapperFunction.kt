/*
 * Wraps SurveyBlockMapper.toSurveyBlock as a plain function from GetSurveyBlockNetworkResponse to
 * SurveyBlock, for code that expects a mapping function.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.android.models.SurveyBlock
import com.welmelio.guudjob.data.network.response.GetSurveyBlockNetworkResponse
import app.mapping.SurveyBlockMapper

internal class SurveyBlockMapperFunction(private val mapper: SurveyBlockMapper) :
    Function1<GetSurveyBlockNetworkResponse, SurveyBlock> {

    override fun invoke(it: GetSurveyBlockNetworkResponse): SurveyBlock {
        return mapper.toSurveyBlock(it)
    }
}
