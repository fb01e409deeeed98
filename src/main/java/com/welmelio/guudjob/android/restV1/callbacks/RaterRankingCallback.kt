package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IRaterRankingInterface
import com.welmelio.guudjob.android.restV1.responses.RaterRankingResponse
import retrofit.Callback
import retrofit.client.Response

class RaterRankingCallback(callback: IRaterRankingInterface) : AbstractCallback(callback), Callback<RaterRankingResponse> {

    /**
     * A null body is reported as an unexpected error; otherwise it is forwarded as received.
     */
    override fun success(rankingResponse: RaterRankingResponse?, response: Response) {
        val irri = restInterface as IRaterRankingInterface
        if (rankingResponse == null) processUnexpectedError(Exception("missing body")) else irri.onSuccess(rankingResponse)
    }
}
