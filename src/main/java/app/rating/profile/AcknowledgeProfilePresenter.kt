/*
 * Starts the acknowledge check for the profile as soon as the presenter is constructed, and
 * results come back through a weak callback.
 */
package app.rating.profile

import com.welmelio.guudjob.android.restV1.RestServices

class AcknowledgeProfilePresenter(profileId: String): BaseRatingPresenter(profileId) {

	init {
		requestAcknowledge(profileId)
	}

	protected fun requestAcknowledge(profileId: String) {
		RestServices.getInstance()
				.canAcknowledgeProfile(profileId, PresenterWeakCallback(this))
	}
}
