/*
 * Receives the profile request's result and forwards it to the presenter only when a configuration
 * came with it. A missing configuration is logged as an error, and nothing reaches the presenter.
 * If the presenter reference yields null or another type, the result is dropped.
 */
package app.ui.profiledetail

import app.common.Logger
import app.network.actions.ProfileRequests
import app.presenter.BasePresenter
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.models.ProfileDetailConfiguration

class ProfileDetailLoadCallback(presenter: ProfileDetailPresenter) :
    BasePresenter(presenter), ProfileRequests.ProfileDetailCallback {
    override fun onProfileLoaded(profile: Profile, configuration: ProfileDetailConfiguration?) {
        if (configuration == null) {
            val error = Exception("no profile configuration")
            Logger.instance.logError(TAG, error)
        } else {
            (presenter.get() as? ProfileDetailPresenter)?.onProfileReady(profile, configuration)
        }
    }

    private companion object {
        private val TAG = ProfileDetailLoadCallback::class.java.simpleName
    }
}
