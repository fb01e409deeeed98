/*
 * Exposes an injected mapper as a function turning a block-question network response into a
 * BlockQuestion; a response whose question is null throws NullPointerException.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.android.models.BlockQuestion
import com.welmelio.guudjob.data.network.response.GetBlockQuestionNetworkResponse

class BlockQuestionMapper(private val mapper: app.mapping.BlockQuestionMapper) :
        (GetBlockQuestionNetworkResponse) -> BlockQuestion {

    override fun invoke(it: GetBlockQuestionNetworkResponse): BlockQuestion {
        return mapper.toBlockQuestion(it.question!!)
    }

}
