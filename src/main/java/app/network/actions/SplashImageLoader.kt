/*
 * Requests the splash image id from RestServices and passes it to a caller-supplied
 * SplashImageCallback. Every failure notification is swallowed, so the caller hears back only on
 * success and gets no signal when the request fails.
 */
package app.network.actions

import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.IGetSplashImageInterface

class SplashImageLoader {

    /**
     * A new listener is created for each call, so separate loads report to their own callbacks.
     */
    fun loadSplashImage(callback: SplashImageCallback) {
        RestServices.getInstance().getSplashImage(SplashImageListener(callback))
    }

    interface SplashImageCallback {
        fun onSuccess(id: Int)
    }

    /**
     * Adapts the REST listener interface to SplashImageCallback and forwards only onSuccess, with
     * the id unchanged.
     */
    private class SplashImageListener(private val callback: SplashImageCallback) : IGetSplashImageInterface {


        override fun onSuccess(id: Int) {
            callback.onSuccess(id)
        }

        override fun onAuthenticationFailure() {
            // ignore
        }

        override fun onForbiddenFailure() {
            // ignore
        }

        override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
            // ignore
        }

        override fun onNetworkFailure() {
            // ignore
        }

        override fun onUnknownFailure(e: Exception?) {
            // ignore
        }

        override fun onUserBanned() {
            // ignore
        }

        override fun onUserBlocked() {
            // ignore
        }

        override fun onUserNoLongerExists() {
            // ignore
        }
    }
}
