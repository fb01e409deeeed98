/*
 * Builds DepartmentProfilesDataSourceFactory with a department id and an optional subsection id,
 * whatever ViewModel class is requested.
 */
package app.profile2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DepartmentProfilesViewModelFactory(
        private val departmentId: String,
        private val subsectionId: String?) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored, so the unchecked cast works only when the caller asks for
     * DepartmentProfilesDataSourceFactory.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return (DepartmentProfilesDataSourceFactory(departmentId, subsectionId) as T)
    }
}
