/*
 * Builds a ConfigurationViewModel for one profileId and returns it for whatever modelClass the
 * provider asks for.
 */
package app.configuration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ConfigurationViewModelFactory(private val profileId: String) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ConfigurationViewModel(profileId) as T
    }
}
