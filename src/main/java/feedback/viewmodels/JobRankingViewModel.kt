/*
 * Loads a user's job ranking the first time ranking is read and exposes it as read-only LiveData
 * of Resource. userId and refreshing must be set before that first read, because the lazy
 * initializer starts the request. On success the ranking becomes the data of the current Resource;
 * a failure is turned into a state by FailureResourceMapper.
 */
package feedback.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.mapper.FailureResourceMapper
import app.network.actions.JobRankingRepository
import com.welmelio.guudjob.android.models.JobRanking
import resource.Resource

class JobRankingViewModel : ViewModel() {

  lateinit var userId: String
  /**
   * Read only when the single load starts, so changing it afterwards has no effect here.
   */
  var refreshing = false
  // The ranking is requested on first access of the result
  private val rankingResult: MutableLiveData<Resource<JobRanking>> by lazy {
    val result =  MutableLiveData<Resource<JobRanking>>()
    result.value = Resource.idle()

    loadRanking()

    result
  }
  private val interactor by lazy { JobRankingRepository() }
  private val rankingMapper by lazy { FailureResourceMapper<JobRanking>() }
  val ranking: LiveData<Resource<JobRanking>>
    get() = rankingResult

  private fun loadRanking() {
    interactor.createJobRankingRequest(userId, refreshing)
        .doOnSuccess { rankingResult.value = rankingResult.value!!.withData(it) }
        .doOnFailure { rankingResult.value = rankingMapper.resolveFailure(rankingResult.value!!, it) }
        .execute()

  }


}
