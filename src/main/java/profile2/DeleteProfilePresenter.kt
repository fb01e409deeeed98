/*
 * Drives the delete flow by setting state objects: first the dialog state, then loading while the
 * request runs, then the deleted state.
 */
package profile2

import app.network.actions.ProfileRequests
import app.presenter.BasePresenter
import app.presenter.LoadingState

class DeleteProfilePresenter(private val profileId: String) : BasePresenter() {

    init {
        setState(ShowDeleteDialogAction())
    }

    fun cancelDelete() {
        // A cancel that arrives after confirmation, when the state is no longer the dialog state,
        // is ignored.
        if (getState() is ShowDeleteDialogAction) {
            (getView() as? DeleteProfileView)?.notifyCancelled()
        }
    }

    fun deleteProfile() {
        setState(LoadingState())
        ProfileRequests().deleteProfile3(profileId, DeleteProfileSuccessAction(this))
    }

    fun showSuccess() {
        setState(ShowProfileDeletedAction())
    }

}
