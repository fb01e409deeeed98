package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IRatedRankingInterface
import com.welmelio.guudjob.android.restV1.responses.RatedRankingResponse
import retrofit.Callback
import retrofit.client.Response

class RatedRankingCallback(callback: IRatedRankingInterface) : AbstractCallback(callback), Callback<RatedRankingResponse> {

    /**
     * The body is non-null by signature and is forwarded as received.
     */
    override fun success(rankingResponse: RatedRankingResponse, response: Response) {
        val irri = restInterface as IRatedRankingInterface
        irri.onSuccess(rankingResponse)
    }
}
