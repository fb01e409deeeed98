/*
 * Holds a company profile's edit configuration and its description updates as LiveData, built
 * lazily from two use cases. Construction emits one value on reloadTrigger, so the configuration
 * request runs once getConfiguration is observed, and each later triggerReload call repeats it. A
 * string written into getDescriptionInput drives updateCompanyDescription, and the resulting state
 * appears on getUpdateDescriptionResult.
 */
package app.configuration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.usecase.CompanyProfileUseCase
import app.usecase.EditProfileUseCase
import app.usecase.UiState

class ConfigurationViewModel(private val profileId: String) : ViewModel() {
    /**
     * Written by the UI; each value set while the update result is observed sends that text for
     * profileId.
     */
    private val descriptionInput = MutableLiveData<String>()

    // Reloaded each time reloadTrigger receives a value
    @get:JvmName("configurationLazy")
    private val configuration by lazy {
        Transformations.switchMap(reloadTrigger) {
            getConfigurationRepository().getEditProfileConfiguration(profileId)
        }
    }

    private fun getConfigurationRepository() : EditProfileUseCase {
        return configurationRepository
    }

    private fun getUpdateRepository() : CompanyProfileUseCase {
        return updateRepository
    }

    @get:JvmName("configurationRepositoryLazy")
    private val configurationRepository by lazy {
        EditProfileUseCase()
    }

    @get:JvmName("updateRepositoryLazy")
    private val updateRepository by lazy {
        CompanyProfileUseCase()
    }

    fun getConfiguration() : LiveData<UiState> {
        return configuration
    }

    /**
     * Must stay declared above the init block. Initializers and init run in source order, so
     * moving it below would leave it null when triggerReload runs.
     */
    private val reloadTrigger = MutableLiveData<Boolean>()

    @get:JvmName("updateDescriptionResultLazy")
    private val updateDescriptionResult by lazy {
        Transformations.switchMap(descriptionInput) {
            getUpdateRepository().updateCompanyDescription(profileId, it)
        }
    }

    fun getDescriptionInput() : MutableLiveData<String> {
        return descriptionInput
    }

    fun getUpdateDescriptionResult() : LiveData<UiState> {
        return updateDescriptionResult
    }

    fun triggerReload() {
        reloadTrigger.value = true
    }

    init {
        triggerReload()
    }
}
