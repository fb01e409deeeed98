package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IRaterRankingInterface
import com.welmelio.guudjob.android.restV1.responses.RaterRankingResponse
import retrofit.Callback
import retrofit.client.Response

class RaterRankingCallback(callback: IRaterRankingInterface) : AbstractCallback(callback), Callback<RaterRankingResponse> {

    /**
     * The body is non-null by signature and is forwarded as received.
     */
    override fun success(rankingResponse: RaterRankingResponse, response: Response) {
        val irri = restInterface as IRaterRankingInterface
        irri.onSuccess(rankingResponse)
    }
}
