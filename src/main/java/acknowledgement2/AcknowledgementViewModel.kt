/*
 * Holds the form state for creating or editing an acknowledgement and submits it. On construction
 * it sets state to Idle and asks the repository for the configuration of profileId. The callback
 * then stores the configuration and keeps state at Idle, or sets state to Error. The UI writes
 * selectedReason, note and visible. createAcknowledgement and updateAcknowledgement read those
 * values and put the LiveData returned by the service into result. The UI has to observe result
 * again after each call.
 */
package acknowledgement2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.error.ErrorKind
import app.network.actions.AcknowledgementConfigRepository
import app.profile2.SimpleProfile
import app.usecase.InternalSurveyRepository
import app.usecase.UiState
import com.welmelio.guudjob.android.models.AcknowledgementReason
import com.welmelio.guudjob.android.models.CreateAcknowledgementConfiguration

class AcknowledgementViewModel(private val profileId: String) : ViewModel() {

    enum class AcknowledgementState {
        Idle,
        InProgress,
        Success,
        Error,
    }

    /**
     * Null until a submit method runs. Each call replaces it with a new LiveData, so observers of
     * an earlier value stop getting updates.
     */
    var result: LiveData<UiState>? = null
        private set

    private val service: InternalSurveyRepository by lazy { InternalSurveyRepository() }
    private val repository: AcknowledgementConfigRepository by lazy { AcknowledgementConfigRepository() }

    val state = MutableLiveData<AcknowledgementState>()
    val selectedReason = MutableLiveData<AcknowledgementReason>()
    val note = MutableLiveData<String>()
    val visible = MutableLiveData<Boolean>(false)
    val configuration = MutableLiveData<CreateAcknowledgementConfiguration>()

    init {
        // Set before the fetch starts, so observers see Idle while the configuration is loading.
        state.value = AcknowledgementState.Idle
        loadConfiguration()
    }

    private fun loadConfiguration() {
        repository.fetchConfiguration(profileId, object : AcknowledgementConfigRepository.ConfigCallback {
            override fun onConfigurationLoaded(configuration: CreateAcknowledgementConfiguration) {
                this@AcknowledgementViewModel.configuration.value = configuration
                state.value = AcknowledgementState.Idle
            }

            // The error kind is dropped; observers only learn that loading failed.
            override fun onFailure(type: ErrorKind) {
                state.value = AcknowledgementState.Error
            }
        })
    }

    fun createAcknowledgement(name: String, profiles: List<SimpleProfile>) {
        // Ids keep the order of profiles; an empty list submits an empty id list.
        val ids = ArrayList<String>(profiles.size)
        for (profile in profiles) ids.add(profile.id)
        // The form values are read with !!, so selectedReason and note must be set first or this
        // throws NullPointerException; visible starts as false.
        result = service.submitReport(name, ids, selectedReason.value!!.id, note.value!!, visible.value!!)
    }

    fun updateAcknowledgement(acknowledgementId: String, name: String) {
        // Same precondition as createAcknowledgement for selectedReason and note; visible is not
        // sent here.
        result = service.submitAcknowledgement(acknowledgementId, name, selectedReason.value!!.id, note.value!!)
    }
}
