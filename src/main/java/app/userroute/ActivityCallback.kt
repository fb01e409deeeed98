/*
 * Forwards router fragment events to the activity through a weak reference, so this listener never
 * keeps the activity alive; once the activity has been collected, each callback does nothing.
 */
package app.userroute

import com.welmelio.guudjob.userinterface.user.detail.urlRouter.UserUrlRouterActivity
import java.lang.ref.WeakReference

class ActivityCallback(activity: UserUrlRouterActivity) : UserUrlRouterFragment.Listener {
    private val activityRef = WeakReference<UserUrlRouterActivity>(activity)

    override fun onLoading() {
        activityRef.get()?.showUserNotFound()
    }

    override fun onForbiddenFailure() {
        activityRef.get()?.showPermissionDenied()
    }

    override fun onNetworkFailure() {
        activityRef.get()?.showNetworkError()
    }

    override fun onSuccess(userId: String) {
        activityRef.get()?.navigateToUser(userId)
    }
}
