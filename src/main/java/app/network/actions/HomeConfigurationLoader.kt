/*
 * Loads the home configuration on each loadHomeConfiguration call and reports the result through
 * two optional handlers set with the chained setters. The anonymous callback maps the entity with
 * HomeConfigurationMapper on success and translates each REST failure into an ErrorKind. Handlers
 * are read when the response arrives, not when the call starts. A handler left null means that
 * outcome is silently dropped.
 */
package app.network.actions

import app.common.Logger
import app.error.ErrorKind
import com.welmelio.guudjob.android.models.HomeConfiguration
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.HomeConfigurationEntity
import com.welmelio.guudjob.android.restV1.interfaces.IHomeConfigurationInterface
import com.welmelio.guudjob.android.restV1.mapper.HomeConfigurationMapper

class HomeConfigurationLoader {
    private val mapper by lazy { HomeConfigurationMapper() }
    private var onConfigurationLoaded: ((HomeConfiguration) -> Unit)? = null
    private var onFailure: ((ErrorKind) -> Unit)? = null

    fun loadHomeConfiguration() {
        RestServices.getInstance().getHomeConfiguration(object : IHomeConfigurationInterface {
            override fun onSuccess(configuration: HomeConfigurationEntity) {
                // The try also covers the success handler itself, so an exception from mapping or
                // from the consumer is logged and turned into an UNKNOWN failure.
                try {
                    onConfigurationLoaded?.invoke(
                        mapper.transform(configuration)
                    )
                } catch (e: Exception) {
                    Logger.logError(TAG, e)
                    onUnknownFailure(e)
                }
            }

            override fun onAuthenticationFailure() {
                onFailure?.invoke(ErrorKind.AUTHENTICATION)
            }

            override fun onUserBanned() {
                onFailure?.invoke(ErrorKind.BANNED)
            }

            override fun onUserBlocked() {
                onFailure?.invoke(ErrorKind.USER_BLOCKED)
            }

            override fun onUserNoLongerExists() {
                onFailure?.invoke(ErrorKind.USER_NO_LONGER_EXISTS)
            }

            // An unconfirmed mail is reported as an AUTHENTICATION error; the user id, email and
            // tokens are discarded.
            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
                onFailure?.invoke(ErrorKind.AUTHENTICATION)
            }

            override fun onForbiddenFailure() {
                onFailure?.invoke(ErrorKind.FORBIDDEN)
            }

            override fun onNetworkFailure() {
                onFailure?.invoke(ErrorKind.NETWORK)
            }

            // The exception is not passed on, so handlers only ever see UNKNOWN.
            override fun onUnknownFailure(exception: Exception?) {
                onFailure?.invoke(ErrorKind.UNKNOWN)
            }
        })
    }

    /**
     * Returns this so both setters can be chained before loadHomeConfiguration is called.
     */
    fun setOnConfigurationLoaded(action: (configuration: HomeConfiguration) -> Unit): HomeConfigurationLoader {
        onConfigurationLoaded = action
        return this
    }

    fun setOnFailure(action: (error: ErrorKind) -> Unit): HomeConfigurationLoader {
        onFailure = action
        return this
    }

    companion object {
        private val TAG = HomeConfigurationLoader::class.java.simpleName
    }
}
