/*
 * Pages through internal recognitions, appending each page to one growing list while state tracks
 * the request. Construction loads the first page, and later calls request the page named by
 * pagination's nextPage. The view model itself receives the results as the callback.
 */
package feedback.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.usecase.RecognitionRatesUseCase
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.models.RecognitionObject
import com.welmelio.guudjob.android.models.RecognitionObjectsPaginated
import com.welmelio.guudjob.data.network.response.GetInternalRecognitionsCallback

class RecognitionsViewModel : ViewModel(), GetInternalRecognitionsCallback {
  val state: MutableLiveData<LoadState> = MutableLiveData<LoadState>().apply { value = LoadState.Idle }
  private val repository by lazy {  RecognitionRatesUseCase() }
  val recognitions = MutableLiveData<ArrayList<RecognitionObject>>().apply { value = arrayListOf() }
  val pagination = MutableLiveData<Pagination>()

  init { loadNextPage() }

  fun loadNextPage() {
    // A call made while a request is in flight is ignored, so the same page is not requested
    // twice.
    if (state.value == LoadState.InProgress) return

    state.value = LoadState.InProgress

    // Before any response there is no pagination, so page 1 is used. After a failure, pagination
    // is unchanged, so the next call asks for the same page again.
    val pageNumber = pagination.value?.nextPage ?: 1
    repository.loadInternalRecognitions(pageNumber, this)
  }

  /**
   * The list and pagination are left untouched.
   */
  override fun onError() {
    state.value = LoadState.Error
  }

  override fun onSuccess(recognitionObjectsPaginated: RecognitionObjectsPaginated) {
    state.value = LoadState.Success
    recognitions.value?.addAll(recognitionObjectsPaginated.recognitionObjects)
    // Re-assign the same list so observers are notified of the appended items
    recognitions.value = recognitions.value
    pagination.value = recognitionObjectsPaginated.pagination
  }

  enum class LoadState {
    Idle, InProgress, Success, Error
  }

}
