/*
 * Passes profile detail events on to a weakly held ProfileUrlRouterActivity, so events that arrive
 * after the activity is collected are dropped.
 */
package profile.detail.view

import com.welmelio.guudjob.userinterface.profile.detail.urlRouter.ProfileUrlRouterActivity

import java.lang.ref.WeakReference

class ProfileUrlRouterCallback(activity: ProfileUrlRouterActivity) :
    ProfileDetailFragment.ProfileDetailListener {
    private val activityRef: WeakReference<ProfileUrlRouterActivity> = WeakReference(activity)
    override fun onLoading() {
        activityRef.get()?.showUserNotFoundAndFinish()
    }

    override fun onForbiddenFailure() {
        activityRef.get()?.showPermissionDeniedAndFinish()
    }

    override fun onNetworkFailure() {
        activityRef.get()?.showNetworkErrorAndFinish()
    }

    override fun onSuccess(userId: String) {
        activityRef.get()?.openUserDetail(userId)
    }
}
