/*
 * Starts the can-rate check for the profile as soon as the presenter is constructed, and results
 * come back through a weak callback.
 */
package app.rating.profile

import com.welmelio.guudjob.android.restV1.RestServices

class RateProfilePresenter(profileId: String): BaseRatingPresenter(profileId) {

	init {
		requestRate(profileId)
	}

	protected fun requestRate(profileId: String) {
		RestServices.getInstance()
				.canRateProfile(profileId, PresenterWeakCallback(this))
	}
}
