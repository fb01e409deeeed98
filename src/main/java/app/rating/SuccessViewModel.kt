/*
 * Channel from the success fragments to their activity, scoped to the activity so both sides share
 * one instance; every accept or enableLocation call notifies observers, even for a repeated
 * action.
 */
package app.rating

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the regular rating's success screen and its fragments: a fragment posts what the user
 * chose, and the activity acts on it.
 */
class SuccessViewModel : ViewModel() {

    enum class Action {
        ACCEPT,
        ENABLE_LOCATION
    }

    val actions = MutableLiveData<Action>()

    fun accept() {
        actions.value = Action.ACCEPT
    }

    fun enableLocation() {
        actions.value = Action.ENABLE_LOCATION
    }
}
