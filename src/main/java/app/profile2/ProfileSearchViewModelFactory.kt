/*
 * Builds CompanyProfileSearchViewModel for one company id, whatever ViewModel class is requested.
 */
package app.profile2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ProfileSearchViewModelFactory(private val companyId: String) : ViewModelProvider.Factory {
    /**
     * modelClass is not checked, so the cast holds only when the caller requests
     * CompanyProfileSearchViewModel.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return (CompanyProfileSearchViewModel(companyId) as T)
    }
}
