/*
 * Loads, page by page, the employees the user can evaluate in one performance survey, optionally
 * filtered by name, and exposes profiles, pagination and load state as LiveData. Each page is
 * appended to profiles. A search or a cleared filter empties the list and pagination so loading
 * restarts at page 1, and a generation counter drops answers to requests made before that change.
 */
package profilesearch

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.profile2.SimpleProfile
import app.usecase.PerformanceSurveyUseCase
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.models.ProfilesPaginated
import com.welmelio.guudjob.data.network.response.GetEmployeesToEvaluateCallback

class ProfileSearchViewModel(
    private val performanceSurveyId: String, private val currentUserId: String
) : ViewModel(), GetEmployeesToEvaluateCallback {

    enum class LoadState {
        Idle,
        InProgress,
        Success,
        Error,
    }

    val state = MutableLiveData<LoadState>()
    private val repository by lazy { PerformanceSurveyUseCase() }
    val profiles = MutableLiveData<ArrayList<SimpleProfile>>()
    val pagination = MutableLiveData<Pagination?>()
    private val employeeNameFilter = MutableLiveData<String>()
    // Bumped whenever the filter changes, so responses for an older filter are ignored.
    private var requestGeneration = 0

    init {
        state.value = LoadState.Idle
        profiles.value = ArrayList()
        loadNextPage()
    }

    fun loadNextPage() {
        // Only one request runs at a time; repeated calls while a page is loading return here.
        if (state.value == LoadState.InProgress) {
            return
        }
        state.value = LoadState.InProgress
        val employeeNameQuery = employeeNameFilter.value
        // With no pagination, as on the first load or after a reset, page 1 is requested.
        val page = pagination.value?.nextPage ?: 1
        val generation = requestGeneration
        repository.loadEmployeesToEvaluate(performanceSurveyId, currentUserId, employeeNameQuery, page, object : GetEmployeesToEvaluateCallback {
            override fun onError() {
                // Example: a request starts at generation 0 and a search raises the counter to 1,
                // so when the old answer arrives 0 != 1 and it is dropped.
                if (generation == requestGeneration) this@ProfileSearchViewModel.onError()
            }

            override fun onSuccess(profilesPagined: ProfilesPaginated) {
                if (generation == requestGeneration) this@ProfileSearchViewModel.onSuccess(profilesPagined)
            }
        })
    }

    /**
     * Pagination state is not reset and will only be reset when resolving the next page, so it's
     * important to reset it manually while clearing state
     */
    fun clearFilter() {
        employeeNameFilter.value = ""
        pagination.value = null
        profiles.value = ArrayList()
        requestGeneration++
        state.value = LoadState.Idle
        loadNextPage()
    }

    fun searchByEmployeeName(employeeName: String) {
        if (employeeName.isEmpty()) {
            return
        }
        employeeNameFilter.value = employeeName
        pagination.value = null
        profiles.value = ArrayList()
        // The counter bump and the Idle state must come before loadNextPage: an older request
        // still in flight leaves state InProgress, and the guard would skip the new request.
        requestGeneration++
        state.value = LoadState.Idle
        loadNextPage()
    }

    override fun onError() {
        state.value = LoadState.Error
    }

    override fun onSuccess(profilesPagined: ProfilesPaginated) {
        state.value = LoadState.Success
        this.profiles.value?.addAll(profilesPagined.profiles)
        // Assigning the same list again notifies observers, because addAll alone changes the list
        // without a LiveData update.
        this.profiles.value = this.profiles.value
        this.pagination.value = profilesPagined.pagination
    }
}
