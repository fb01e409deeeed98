/*
 * Creates a DepartmentDetailViewModel bound to the given department id and returns it whatever
 * class is requested.
 */
package department

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DepartmentDetailViewModelFactory(private val departmentId: String) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DepartmentDetailViewModel(departmentId) as T
    }
}
