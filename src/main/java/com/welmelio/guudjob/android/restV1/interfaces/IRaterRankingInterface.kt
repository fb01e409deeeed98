package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.responses.RaterRankingResponse

/**
 * Interface implemented by classes that need to access
 * user ranking by ratings count endpoint
 */
interface IRaterRankingInterface : IRestInterface {
    /**
     * Delivers the ranking ordered by ratings count, as a whole response object.
     */
    fun onSuccess(response: RaterRankingResponse)
}
