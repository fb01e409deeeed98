/*
 * Requests a department's options once, when the view model is built, through RestServices. A
 * success is exposed as LiveData, and each failure becomes a one-shot DetailError event. The
 * mail-confirmation and banned callbacks both report AUTHENTICATION_ERROR. An unknown failure is
 * logged only when it carries an exception.
 */
package department2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common.Logger
import app.livedata.SingleLiveEvent
import com.welmelio.guudjob.android.models.DepartmentDetailOptions
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.IDepartmentOptionsInterface

class DepartmentDetailViewModel(departmentId: String, private val services: RestServices = RestServices.getInstance()) :
        ViewModel() {

    private val logTag = DepartmentDetailViewModel::class.java.simpleName

    /**
     * This is a read-only view of the private options holder, so only this class can publish
     * values.
     */
    val departmentOptions: LiveData<DepartmentDetailOptions>
        get() = options

    // region NOTIFY ERROR
    val errors = SingleLiveEvent<DetailError>()
    // endregion

    enum class DetailError {
        AUTHENTICATION_ERROR,
        FORBIDDEN_ERROR,
        NETWORK_ERROR,
        UNKNOWN_ERROR,
        USER_NO_LONGER_EXISTS,
        USER_BLOCKED_ERROR
    }

    // this holds proper state
    private val options = MutableLiveData<DepartmentDetailOptions>()

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so errors and
     * options already exist if the callback fires synchronously.
     */
    init {
        loadDepartmentOptions(departmentId)
    }

    private fun loadDepartmentOptions(departmentId: String) {
        services.getDepartmentOptionsById(departmentId, object : IDepartmentOptionsInterface {

            override fun onAuthenticationFailure() {
                errors.value = DetailError.AUTHENTICATION_ERROR
            }

            override fun onForbiddenFailure() {
                errors.value = DetailError.FORBIDDEN_ERROR
            }

            // The supplied ids and tokens are ignored, and the case is reported like any
            // authentication failure.
            override fun onNeedToConfirmMail(
                    userId: String,
                    email: String,
                    accessToken: String,
                    refreshToken: String
            ) {
                errors.value = DetailError.AUTHENTICATION_ERROR
            }

            override fun onNetworkFailure() {
                errors.value = DetailError.NETWORK_ERROR
            }

            // MutableLiveData.setValue throws when called off the main thread, and the catch turns
            // that into an UNKNOWN_ERROR event.
            override fun onSuccess(options: DepartmentDetailOptions) {
                try {
                    this@DepartmentDetailViewModel.options.value = options
                } catch (e: Exception) {
                    onUnknownFailure(e)
                }
            }

            // A null exception still emits UNKNOWN_ERROR, just without a log entry.
            override fun onUnknownFailure(e: Exception?) {
                e?.let { Logger.instance.logError(logTag, it) }
                errors.value = DetailError.UNKNOWN_ERROR
            }

            override fun onUserBanned() {
                errors.value = DetailError.AUTHENTICATION_ERROR
            }

            override fun onUserBlocked() {
                errors.value = DetailError.USER_BLOCKED_ERROR
            }

            override fun onUserNoLongerExists() {
                errors.value = DetailError.USER_NO_LONGER_EXISTS
            }

        })
    }

}
