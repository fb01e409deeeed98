package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IRatedRankingInterface
import com.welmelio.guudjob.android.restV1.responses.RatedRankingResponse
import retrofit.Callback
import retrofit.client.Response

class RatedRankingCallback(callback: IRatedRankingInterface) : AbstractCallback(callback), Callback<RatedRankingResponse> {

    /**
     * A null body is reported as an unexpected error; otherwise it is forwarded as received.
     */
    override fun success(rankingResponse: RatedRankingResponse?, response: Response) {
        val irri = restInterface as IRatedRankingInterface
        if (rankingResponse == null) processUnexpectedError(Exception("missing body")) else irri.onSuccess(rankingResponse)
    }
}
