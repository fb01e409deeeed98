package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.responses.RatedRankingResponse

/**
 * Interface implemented by classes that need to access
 * user ranking by rated average endpoint
 */
interface IRatedRankingInterface : IRestInterface {
    /**
     * Delivers the ranking ordered by rated average, as a whole response object.
     */
    fun onSuccess(response: RatedRankingResponse)
}
