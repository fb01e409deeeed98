/*
 * Loads ratings page by page from the rates use case, appends each page to one list, and keeps the
 * pagination whose nextPage selects the next request. The first page is requested at construction,
 * and later pages come from further loadRatings calls.
 */
package feedback.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.usecase.RecognitionRatesUseCase
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.models.Rating
import com.welmelio.guudjob.android.models.RatingsPaginated
import com.welmelio.guudjob.data.network.response.GetRatesCallback

class RatingsViewModel : ViewModel(), GetRatesCallback {

    val state =
        MutableLiveData<RatingsLoadState>().apply { value = RatingsLoadState.Idle }
    private val service by lazy { RecognitionRatesUseCase() }
    val ratings = MutableLiveData<ArrayList<Rating>>().apply { value = arrayListOf() }
    val pagination = MutableLiveData<Pagination>()

    fun loadRatings() {
        // A call made while a request is running is dropped. Success or Error allows loading
        // again, so the same call serves for the next page or a retry.
        if (state.value == RatingsLoadState.InProgress) return
        state.value = RatingsLoadState.InProgress
        // Defaults to 1 before any pagination arrives. If the last response had nextPage 2, page 2
        // is loaded next.
        val page: Int = this.pagination.value?.nextPage ?: 1
        service.loadRates(page, this)
    }

    init {
        loadRatings()
    }

    enum class RatingsLoadState {
        Idle,
        InProgress,
        Success,
        Error,
    }

    override fun onSuccess(ratingsPaginated: RatingsPaginated) {
        state.value = RatingsLoadState.Success
        // The page is appended to the list already held, so earlier pages stay in front.
        ratings.value?.addAll(ratingsPaginated.ratings)
        // re-emit the same list so observers are notified
        ratings.value = ratings.value
        pagination.value = ratingsPaginated.pagination
    }

    override fun onError() {
        state.value = RatingsLoadState.Error
    }
}
