/*
 * Builds a ProfileViewModel for a fixed id; the unchecked cast assumes that class was requested.
 */
package userdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ProfileViewModelFactory(private val profileId: String) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ProfileViewModel(profileId) as T
    }
}
