/*
 * Request callback that forwards loaded options to its ProfilePresenter; if the reference yields
 * nothing or another presenter type, the result is dropped.
 */
package profile

import app.presenter.BasePresenter
import app.network.actions.ProfileRequests
import com.welmelio.guudjob.android.models.ProfileOption

class OptionsCallback(presenter: ProfilePresenter) : BasePresenter(presenter),
    ProfileRequests.CanAskRatingsCallback {

    override fun onSuccess(options: List<ProfileOption>) {
        (presenterReference.get() as? ProfilePresenter)?.showOptions(options)
    }
}
