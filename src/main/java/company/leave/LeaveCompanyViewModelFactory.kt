/*
 * Builds a LeaveCompanyViewModel carrying the profile id, whatever class modelClass names.
 */
package company.leave

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class LeaveCompanyViewModelFactory(private val profileId: String): ViewModelProvider.Factory{

    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return LeaveCompanyViewModel(profileId) as T
    }
}
