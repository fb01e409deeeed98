/*
 * Builds requests that fetch a user's job ranking from RestServices and turn the reply into a
 * JobRanking. The repository only creates a JobRankingRequest, and calling execute on it starts
 * the fetch, with the request itself passed as the reply listener. On success the response is
 * checked, the ranked items and the user's own entry are mapped and merged, the meta block becomes
 * the config, and the result goes to successAction. Any missing field or mapping error is reported
 * through onUnknownFailure.
 */
package app.network.actions

import app.network.callbacks.Request
import app.ranking.RankingMerger
import com.welmelio.guudjob.android.models.JobRanking
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.IRatedRankingInterface
import com.welmelio.guudjob.android.restV1.mapper.RatedRankingItemMapper
import com.welmelio.guudjob.android.restV1.mapper.RatedRankingMetaMapper
import com.welmelio.guudjob.android.restV1.responses.RatedRankingResponse

/**
 * services defaults to the shared RestServices instance. Passing another instance makes every
 * request created here use it.
 */
class JobRankingRepository(private val services: RestServices = RestServices.getInstance()) {

    fun createJobRankingRequest(userId: String, rated: Boolean): Request<JobRanking> {
        return JobRankingRequest(userId, rated, services)
    }

    private class JobRankingRequest(private val userId: String, private val rated: Boolean, private val services: RestServices) : Request<JobRanking>(), IRatedRankingInterface {

        private val itemMapper by lazy { RatedRankingItemMapper() }
        private val metaMapper by lazy { RatedRankingMetaMapper() }
        private val sorter by lazy { RankingMerger() }

        override fun execute() {
            services.getJobRanking(userId, rated, this)
        }

        /**
         * Wrapping handleResponse means a thrown validation or mapping error becomes an unknown
         * failure rather than escaping the listener.
         */
        override fun onSuccess(response: RatedRankingResponse) {
            try {
                handleResponse(response)
            } catch (e: Exception) {
                onUnknownFailure(e)
            }
        }

        /**
         * The checks run in order and each one throws, so only the first missing field is named
         * and successAction is never reached for an incomplete response.
         */
        private fun handleResponse(response: RatedRankingResponse) {
            if (response.ranking == null) {
                throw Exception("missing ranking")
            } else if (response.meta == null) {
                throw Exception("missing meta")
            } else if (response.meta.currentProfile == null) {
                throw Exception("missing current profile")
            } else if (response.meta.currentPosition == null) {
                throw Exception("missing current position")
            }
            val ranking = itemMapper.transform(response.meta.currentProfile, response.meta.currentPosition)
            // The user's own entry, built from currentProfile and currentPosition, is merged by
            // RankingMerger into the list mapped from response.ranking.
            val sortedRanking = sorter.merge(itemMapper.transform(response.ranking), ranking)
            val config = metaMapper.transform(response.meta)
            successAction(JobRanking(sortedRanking, config))
        }
    }
}
