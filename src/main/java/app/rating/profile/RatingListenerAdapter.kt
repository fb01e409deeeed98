/*
 * Turns rating outcomes into calls on a router activity held through a weak reference, so the
 * listener does not keep the activity alive; once the activity is gone, outcomes are ignored.
 */
package app.rating.profile

import com.welmelio.guudjob.userinterface.rating.router.BaseRouterActivity
import java.lang.ref.WeakReference

internal class RatingListenerAdapter(activity: BaseRouterActivity): BaseRatingFragment.RatingListener {

	private val activityRef = WeakReference(activity)

	override fun onNetworkFailure() {
		activityRef.get()?.showNetworkError()
	}

	override fun onForbiddenFailure() {
		activityRef.get()?.showPermissionDenied()
	}

	override fun onUnknownFailure() {
		activityRef.get()?.showGenericError()
	}

	override fun onCanRate() {
		activityRef.get()?.proceed()
	}

	override fun onCannotRate(errorCode: Int) {
		// The error code goes to the activity unchanged.
		activityRef.get()?.handleErrorCode(errorCode)
	}
}
