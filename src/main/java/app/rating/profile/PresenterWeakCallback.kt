/*
 * Receives the rating-check callbacks and forwards each one to the presenter through a weak
 * reference, so a pending request does not keep the presenter reachable. Once the presenter has
 * been collected, every callback is dropped without effect.
 */
package app.rating.profile

import com.welmelio.guudjob.android.restV1.interfaces.ICanRateInterface
import java.lang.ref.WeakReference

internal class PresenterWeakCallback(presenter: BaseRatingPresenter): ICanRateInterface {

	private val presenterRef = WeakReference(presenter)

	override fun onAuthenticationFailure() {
		// An authentication failure maps to closeOnFailure rather than to a stored action.
		presenterRef.get()?.closeOnFailure()
	}

	override fun onCanRate() {
		presenterRef.get()?.onCanRate()
	}

	override fun onCannotRate(code: Int) {
		presenterRef.get()?.onCannotRate(code)
	}

	override fun onForbiddenFailure() {
		presenterRef.get()?.onForbiddenFailure()
	}

	override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
		presenterRef.get()?.onNeedToConfirmMail(userId, email, accessToken, refreshToken)
	}

	override fun onNetworkFailure() {
		presenterRef.get()?.onNetworkFailure()
	}

	override fun onUnknownFailure(e: Exception?) {
		// The exception is not passed on; the presenter only records an unknown failure.
		presenterRef.get()?.onUnknownFailure()
	}

	override fun onUserBanned() {
		presenterRef.get()?.onUserBanned()
	}

	override fun onUserBlocked() {
		presenterRef.get()?.onUserBlocked()
	}

	override fun onUserNoLongerExists() {
		presenterRef.get()?.onUserNoLongerExists()
	}
}
