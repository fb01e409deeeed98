/*
 * Builds a DepartmentDetailViewModel for one fixed department id and returns it for any requested
 * class through an unchecked cast.
 */
package department2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DepartmentViewModelFactory(private val departmentId: String) : ViewModelProvider.NewInstanceFactory() {

    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        return DepartmentDetailViewModel(departmentId) as T
    }

}
