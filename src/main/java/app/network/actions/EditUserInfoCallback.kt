/*
 * Fetches a user's editable profile info through RestServices, with this object as the response
 * listener. It turns each outcome into a call to one of two optional lambdas: the mapped
 * EditUserInfo on success, or an ErrorKind on failure. Both lambdas are read when the response
 * arrives, so set them before calling requestEditUserInfo. If a lambda is unset, that outcome is
 * silently dropped.
 */
package app.network.actions

import app.common.Logger
import app.error.ErrorKind
import com.welmelio.guudjob.android.models.EditUserInfo
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.EditUserInfoEntity
import com.welmelio.guudjob.android.restV1.interfaces.IEditUserInfoInterface
import com.welmelio.guudjob.android.restV1.mapper.EditUserInfoMapper

class EditUserInfoCallback() : IEditUserInfoInterface {
    /**
     * The log tag is the simple name of the runtime class.
     */
    private val logTag: String by lazy { javaClass.simpleName }

    private var failureCallback: ((ErrorKind) -> Unit)? = null
    private var successCallback: ((EditUserInfo) -> Unit)? = null

    private val mapper: EditUserInfoMapper by lazy {EditUserInfoMapper()}

    fun requestEditUserInfo(userId: String) {
        RestServices.getInstance().getEditUserInfo(userId, this)
    }

    fun setFailureCallback(callback: ((ErrorKind) -> Unit)?) {
        failureCallback = callback
    }

    fun setSuccessCallback(callback: ((EditUserInfo) -> Unit)?) {
        successCallback = callback
    }


    override fun onAuthenticationFailure() {
        if (failureCallback != null) {
            failureCallback!!.invoke(ErrorKind.AUTHENTICATION)
        }
    }

    override fun onForbiddenFailure() {
        if (failureCallback != null) {
            failureCallback!!.invoke(ErrorKind.FORBIDDEN)
        }
    }

    /**
     * An unconfirmed email is reported as AUTHENTICATION; the email and tokens are discarded.
     */
    override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
        if (failureCallback != null) {
            failureCallback!!.invoke(ErrorKind.AUTHENTICATION)
        }
    }

    override fun onNetworkFailure() {
        if (failureCallback != null) {
            failureCallback!!.invoke(ErrorKind.NETWORK)
        }
    }

    override fun onSuccess(info: EditUserInfoEntity) {
        // With no success callback set, the entity is not mapped at all.
        if (successCallback != null) {
            // An exception thrown by the mapper or by the success callback itself is logged and
            // reported as UNKNOWN through onUnknownFailure.
            try {
                val editInfo = mapper.transform(info)
                successCallback!!.invoke(editInfo)
            } catch (e: Exception) {
                onUnknownFailure(e)
            }

        }
    }

    override fun onUnknownFailure(e: Exception?) {
        // A null exception skips logging, but the failure callback still gets UNKNOWN.
        if (e != null) {
            Logger.logError(logTag, e)
        }
        if (failureCallback != null) {
            failureCallback!!.invoke(ErrorKind.UNKNOWN)
        }
    }

    override fun onUserBanned() {
        if (failureCallback != null) {
            failureCallback!!.invoke(ErrorKind.BANNED)
        }
    }

    override fun onUserBlocked() {
        if (failureCallback != null) {
            failureCallback!!.invoke(ErrorKind.USER_BLOCKED)
        }
    }

    override fun onUserNoLongerExists() {
        if (failureCallback != null) {
            failureCallback!!.invoke(ErrorKind.USER_NO_LONGER_EXISTS)
        }
    }
}
