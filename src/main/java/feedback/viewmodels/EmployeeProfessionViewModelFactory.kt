/*
 * Builds a ChangeJobViewModel from profileId and newJobId on every create call, whatever
 * modelClass asks for.
 */
package feedback.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.changejob.ChangeJobViewModel

class EmployeeProfessionViewModelFactory(private val profileId: String, private val newJobId: String) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ChangeJobViewModel(profileId, newJobId) as T

}
