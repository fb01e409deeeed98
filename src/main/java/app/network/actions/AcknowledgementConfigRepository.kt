/*
 * Loads an acknowledgement configuration for a profile and reports it through a two-method
 * callback. fetchConfiguration hands the REST client an adapter that wraps the caller's
 * ConfigCallback. The adapter receives the raw entity, converts it with the repository's lazily
 * built mapper and forwards the result. It turns each kind of REST failure into one ErrorKind
 * passed to onFailure. Every adapter the repository creates reaches the same mapper through its
 * repository reference.
 */
package app.network.actions

import app.common.Logger
import app.error.ErrorKind
import com.welmelio.guudjob.android.models.CreateAcknowledgementConfiguration
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.AcknowledgementConfigurationEntity
import com.welmelio.guudjob.android.restV1.interfaces.IAcknowledgementConfigurationInterface
import com.welmelio.guudjob.android.restV1.mapper.AcknowledgementConfigurationMapper

class AcknowledgementConfigRepository {

    interface ConfigCallback
    {
        fun onConfigurationLoaded(configuration: CreateAcknowledgementConfiguration)

        fun onFailure(error: ErrorKind)
    }

    private val mapper: AcknowledgementConfigurationMapper by lazy { AcknowledgementConfigurationMapper() }

    /**
     * A new adapter is built for each fetch, and it holds the repository only to reach its mapper.
     */
    private class ConfigCallbackAdapter(private val callback: ConfigCallback, private val repository: AcknowledgementConfigRepository) : IAcknowledgementConfigurationInterface
    {
        override fun onSuccess(configuration: AcknowledgementConfigurationEntity)
        {
            // If mapping throws, the error is logged and the caller receives UNKNOWN instead, so
            // onConfigurationLoaded is only reached with a mapped value.
            try
            {
                callback.onConfigurationLoaded(repository.mapper.transform(configuration))
            }
            catch (exception: Exception)
            {
                Logger.logError(javaClass.simpleName, exception)
                callback.onFailure(ErrorKind.UNKNOWN)
            }
        }

        override fun onAuthenticationFailure()
        {
            callback.onFailure(ErrorKind.AUTHENTICATION)
        }

        override fun onForbiddenFailure()
        {
            callback.onFailure(ErrorKind.FORBIDDEN)
        }

        override fun onNetworkFailure()
        {
            callback.onFailure(ErrorKind.NETWORK)
        }

        // The account details handed over here are dropped, and an unconfirmed mail is reported as
        // AUTHENTICATION.
        override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String)
        {
            callback.onFailure(ErrorKind.AUTHENTICATION)
        }

        override fun onUnknownFailure(exception: Exception?)
        {
            callback.onFailure(ErrorKind.UNKNOWN)
        }

        override fun onUserBanned()
        {
            callback.onFailure(ErrorKind.BANNED)
        }

        override fun onUserBlocked()
        {
            callback.onFailure(ErrorKind.USER_BLOCKED)
        }

        override fun onUserNoLongerExists()
        {
            callback.onFailure(ErrorKind.USER_NO_LONGER_EXISTS)
        }
    }

    fun fetchConfiguration(profileId: String, callback: ConfigCallback)
    {
        RestServices.getInstance().getAcknowledgementConfiguration(profileId, ConfigCallbackAdapter(callback, this))
    }
}
