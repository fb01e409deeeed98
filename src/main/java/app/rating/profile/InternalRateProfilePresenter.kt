/*
 * Starts the internal-rate check for the profile as soon as the presenter is constructed, and
 * results come back through a weak callback.
 */
package app.rating.profile

import com.welmelio.guudjob.android.restV1.RestServices

class InternalRateProfilePresenter(profileId: String): BaseRatingPresenter(profileId) {

	init {
		requestInternalRate(profileId)
	}

	protected fun requestInternalRate(profileId: String) {
		RestServices.getInstance()
				.canInternalRateProfile(profileId, PresenterWeakCallback(this))
	}
}
