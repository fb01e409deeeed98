/*
 * Runs company profile searches through CompanyProfileUseCase and publishes a search state and a
 * result list as live data. Each search posts InProgress and an empty list, then the callback
 * posts Success with a copy of the results, or Error. All values are posted, so observers get them
 * on the main thread.
 */
package acknowledgement2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.welmelio.guudjob.data.network.response.GetMainCompanyProfilesCallback

import app.profile2.SimpleProfile
import app.usecase.CompanyProfileUseCase

class ProfileSearchViewModel : ViewModel(), GetMainCompanyProfilesCallback {
    enum class SearchState {
        Idle, InProgress, Success, Error
    }

    private val repository by lazy {
        CompanyProfileUseCase()
    }
    private val stateLiveData = MutableLiveData<SearchState>()
    private val profilesLiveData = MutableLiveData<ArrayList<SimpleProfile>>()

    init {
        stateLiveData.postValue(SearchState.Idle)
        profilesLiveData.postValue(arrayListOf())

        // The empty query returns at once, so no request is made here. The list stays empty until
        // the first non-empty search.
        searchProfiles("")
    }

    val profiles: MutableLiveData<ArrayList<SimpleProfile>>
        get() = profilesLiveData

    val state: MutableLiveData<SearchState>
        get() = stateLiveData

    fun searchProfiles(query: String) {
        if (query.isEmpty()) {
            return
        }

        stateLiveData.postValue(SearchState.InProgress)
        profilesLiveData.postValue(arrayListOf())

        repository.loadMainCompanyProfiles(query, this)
    }

    override fun onError() {
        stateLiveData.postValue(SearchState.Error)
    }

    /**
     * The results are copied into a new ArrayList because the live data holds that type.
     */
    override fun onSuccess(profiles: List<SimpleProfile>) {
        stateLiveData.postValue(SearchState.Success)
        profilesLiveData.postValue(ArrayList(profiles))
    }
}
