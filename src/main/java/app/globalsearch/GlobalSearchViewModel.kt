/*
 * Exposes one boolean flag from the group acknowledgement configuration. The request starts once,
 * when the view model is created. Active changes are published as given, and any failure sets the
 * flag to false.
 */
package app.globalsearch

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.error.ErrorKind
import app.network.actions.AcknowledgementRepository

class GlobalSearchViewModel : ViewModel() {

    private val repository by lazy { AcknowledgementRepository() }
    val flagLiveData: MutableLiveData<Boolean> = MutableLiveData()

    init {
        observeFlags()
    }

    private fun observeFlags() {
        repository.getGroupAcknowledgementConfiguration(object : AcknowledgementRepository.GroupAckConfigCallback {
            override fun onActiveChanged(active: Boolean) {
                // Setting value directly is allowed only on the main thread, so these callbacks
                // must arrive there.
                flagLiveData.value = active
            }

            override fun onFailure(type: ErrorKind) {
                flagLiveData.value = false
            }
        })
    }
}
