/*
 * Exposes one company and its detail configuration to observers, and turns each failure reported
 * by CompanyPresenter into a CompanyErrorType event. Reading company for the first time creates
 * its LiveData and starts loadCompany with companyId, so companyId has to be assigned before that
 * read. On success both holders are filled, while every failure path writes errorEvent and leaves
 * the data unchanged.
 */
package feedback.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.error.ErrorKind
import app.livedata.SingleLiveEvent
import app.network.actions.CompanyPresenter
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.CompanyDetailConfiguration

class CompanyDetailViewModel(private val repository: CompanyPresenter = CompanyPresenter()) : ViewModel() {
    /**
     * Lazy, so the request starts on the first read of company. Reading it before companyId is set
     * throws, because companyId is lateinit.
     */
    private val companyData: MutableLiveData<Company> by lazy {
        MutableLiveData<Company>().apply { fetchCompany(companyId) }
    }
    /**
     * This holder makes no request of its own; it is filled only by the success callback of the
     * load started through companyData.
     */
    private val configurationData: MutableLiveData<CompanyDetailConfiguration> by lazy { MutableLiveData<CompanyDetailConfiguration>() }

    val company: LiveData<Company>
        get() = companyData

    val configuration: LiveData<CompanyDetailConfiguration>
        get() = configurationData

    val errorEvent: SingleLiveEvent<CompanyErrorType> by lazy { SingleLiveEvent() }

    lateinit var companyId: String

    private fun fetchCompany(id: String) {
        repository.loadCompany(id, repositoryCallback)
    }

    /**
     * One callback instance serves every load. It writes LiveData with setValue, which LiveData
     * allows only on the main thread, so results must be delivered there.
     */
    private val repositoryCallback = object : CompanyPresenter.Callback {
        override fun onSuccess(company: Company, configuration: CompanyDetailConfiguration) {
            companyData.value = company
            configurationData.value = configuration
        }

        override fun onError(type: ErrorKind) {
            // The when is used as an expression, so it has to cover every ErrorKind.
            // AUTHENTICATION and BANNED both map to AUTHENTICATION_ERROR.
            errorEvent.value = when (type) {
                ErrorKind.NETWORK -> CompanyErrorType.NETWORK_ERROR
                ErrorKind.FORBIDDEN -> CompanyErrorType.FORBIDDEN_ERROR
                ErrorKind.AUTHENTICATION, ErrorKind.BANNED -> CompanyErrorType.AUTHENTICATION_ERROR
                ErrorKind.UNKNOWN -> CompanyErrorType.UNKNOWN_ERROR
                ErrorKind.USER_NO_LONGER_EXISTS -> CompanyErrorType.USER_NO_LONGER_EXISTS_ERROR
                ErrorKind.USER_BLOCKED -> CompanyErrorType.USER_BLOCKED_ERROR
            }
        }

        override fun onNetworkFailure() {
            errorEvent.value = CompanyErrorType.NETWORK_ERROR
        }

        // failMessage is not used; an invalid token is reported like any other authentication
        // failure.
        override fun onInvalidToken(failMessage: String?) {
            errorEvent.value = CompanyErrorType.AUTHENTICATION_ERROR
        }

        override fun onAuthenticationFailure() {
            errorEvent.value = CompanyErrorType.AUTHENTICATION_ERROR
        }

        override fun onUserBanned() {
            errorEvent.value = CompanyErrorType.AUTHENTICATION_ERROR
        }

        override fun onForbiddenFailure() {
            errorEvent.value = CompanyErrorType.FORBIDDEN_ERROR
        }

        override fun onUserNoLongerExists() {
            errorEvent.value = CompanyErrorType.USER_NO_LONGER_EXISTS_ERROR
        }

        override fun onUserBlocked() {
            errorEvent.value = CompanyErrorType.USER_BLOCKED_ERROR
        }
    }

    enum class CompanyErrorType {
        AUTHENTICATION_ERROR,
        FORBIDDEN_ERROR,
        NETWORK_ERROR,
        UNKNOWN_ERROR,
        USER_NO_LONGER_EXISTS_ERROR,
        USER_BLOCKED_ERROR,
    }

}
