/*
 * Builds AcknowledgementViewModel with profileId, which the default no-argument factory cannot
 * pass in.
 */
package acknowledgement2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AcknowledgementViewModelFactory(private val profileId: String) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return AcknowledgementViewModel(profileId) as T
    }
}
