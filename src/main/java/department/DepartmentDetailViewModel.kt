/*
 * Loads one department and its detail configuration over REST as soon as the view model is
 * created, and exposes both as read-only LiveData. The request reports back to a single listener
 * object. On success the listener maps the returned entities to models and publishes them. On
 * failure it turns each callback into one value of the error enum and sends it through errorEvent.
 * Values are published with setValue, so the callbacks must arrive on the main thread. The
 * listener must be initialized before the init block sends the request.
 */
package department

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common.Logger
import app.livedata.SingleLiveEvent
import com.welmelio.guudjob.android.models.Department
import com.welmelio.guudjob.android.models.DepartmentDetailConfiguration
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.DepartmentDetailConfigurationEntity
import com.welmelio.guudjob.android.restV1.entity.DepartmentEntity
import com.welmelio.guudjob.android.restV1.interfaces.IDepartmentInterface
import com.welmelio.guudjob.android.restV1.mapper.DepartmentDetailConfigurationMapper
import com.welmelio.guudjob.android.restV1.mapper.DepartmentMapper

class DepartmentDetailViewModel(
    departmentId: String,
    private val services: RestServices = RestServices.getInstance()
) : ViewModel() {
    enum class DepartmentDetailError {
        AUTHENTICATION_ERROR,
        FORBIDDEN_ERROR,
        NETWORK_ERROR,
        UNKNOWN_ERROR,
        USER_BLOCKED_ERROR,
        USER_NO_LONGER_EXISTS,
    }

    val errorEvent = SingleLiveEvent<DepartmentDetailError>()

    private val logTag = DepartmentDetailViewModel::class.java.simpleName

    private val departmentLiveData  = MutableLiveData<Department>()
    /**
     * Exposes the mutable holder as its read-only type, so observers cannot push values into it.
     */
    val department
        get() = departmentLiveData as LiveData<Department>

    private val detailConfigurationLiveData = MutableLiveData<DepartmentDetailConfiguration>()
    val detailConfiguration
        get() = detailConfigurationLiveData as LiveData<DepartmentDetailConfiguration>

    private val listener = object : IDepartmentInterface {
        private val departmentMapper = DepartmentMapper()

        private val detailConfigurationMapper = DepartmentDetailConfigurationMapper()

        override fun onAuthenticationFailure() {
            errorEvent.setValue(DepartmentDetailError.AUTHENTICATION_ERROR)
        }

        override fun onForbiddenFailure() {
            errorEvent.setValue(DepartmentDetailError.FORBIDDEN_ERROR)
        }

        // Mail confirmation is reported as AUTHENTICATION_ERROR, as is a ban further down; the ids
        // and tokens passed in are not used.
        override fun onNeedToConfirmMail(
            userId: String,
            email: String,
            accessToken: String,
            refreshToken: String
        ) {
            errorEvent.setValue(DepartmentDetailError.AUTHENTICATION_ERROR)
        }

        override fun onNetworkFailure() {
            errorEvent.setValue(DepartmentDetailError.NETWORK_ERROR)
        }

        override fun onSuccess(
            department: DepartmentEntity,
            configuration: DepartmentDetailConfigurationEntity
        ) {
            // If either mapping throws, UNKNOWN_ERROR is sent; when only the configuration mapping
            // fails, the department has already been published.
            try {
                departmentLiveData.setValue(departmentMapper.transform(department))
                detailConfigurationLiveData.setValue(detailConfigurationMapper.transform(configuration))
            } catch (e: Exception) {
                onUnknownFailure(e)
            }
        }

        override fun onUnknownFailure(e: Exception?) {
            // A null exception still produces UNKNOWN_ERROR, just without a log entry.
            e?.let {
                Logger.logError(logTag, e)
            }
            errorEvent.setValue(DepartmentDetailError.UNKNOWN_ERROR)
        }

        override fun onUserBanned() {
            errorEvent.setValue(DepartmentDetailError.AUTHENTICATION_ERROR)
        }

        override fun onUserBlocked() {
            errorEvent.setValue(DepartmentDetailError.USER_BLOCKED_ERROR)
        }

        override fun onUserNoLongerExists() {
            errorEvent.setValue(DepartmentDetailError.USER_NO_LONGER_EXISTS)
        }
    }

    // Placed after the listener so the request gets an initialized callback.
    init {
        loadDepartment(departmentId)
    }

    /**
     * Can be called again to reload; each call reuses the same listener, so new results overwrite
     * the values already published.
     */
    fun loadDepartment(departmentId: String) {
        services.getDepartmentById(departmentId, listener)
    }
}
