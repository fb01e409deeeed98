/*
 * Passes a loaded rating configuration to the presenter's onConfigurationLoaded, and does nothing
 * if the presenter reference is empty or holds another type.
 */
package app.ui.createrating

import app.network.actions.ProfileRequests
import com.welmelio.guudjob.android.models.InternalRatingConfiguration

internal class ConfigurationCallback(presenter: InternalRatingPresenter) : BaseCreateRatingCallback(presenter), ProfileRequests.InternalRatingConfigurationCallback2 {

    override fun onConfigurationLoaded(configuration: InternalRatingConfiguration) {
        (getPresenterRef().get() as? InternalRatingPresenter)?.onConfigurationLoaded(configuration)
    }
}
