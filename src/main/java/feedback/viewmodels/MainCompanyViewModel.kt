/*
 * Exposes one company lookup as observable data. Reading companies creates the lazy companyResult,
 * which marks the result as loading and starts the request with mainCompanyId and the lazy
 * callback. Each callback method replaces the held value with one derived from the current value,
 * so observers see loading first and then the outcome.
 */
package feedback.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welmelio.guudjob.android.models.MainCompany
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.MainCompanyEntity
import com.welmelio.guudjob.android.restV1.interfaces.IMainCompanyInterface
import com.welmelio.guudjob.android.restV1.mapper.MainCompanyMapper
import resource.Resource

class MainCompanyViewModel : ViewModel() {

    /**
     * Must be assigned before companies is first read, because the lazy request reads it and
     * reading an unset lateinit property throws.
     */
    lateinit var mainCompanyId: String

    // the request is started the first time the result is accessed
    private val companyResult: MutableLiveData<Resource<MainCompany>> by lazy {
        MutableLiveData<Resource<MainCompany>>().apply {
            // Set before the request starts, so observers see loading first and the handlers below
            // always have a value to build their result from.
            value = Resource.loading()
            RestServices.getInstance().getCompaniesForMainCompany(mainCompanyId, callback)
        }
    }

    private val mapper: MainCompanyMapper by lazy {
        MainCompanyMapper()
    }

    private val callback: IMainCompanyInterface by lazy {
        object : IMainCompanyInterface {
            override fun onNeedToConfirmMail(
                userId: String,
                email: String,
                accessToken: String,
                refreshToken: String
            ) {
                // A request to confirm the mail is reported to observers as an authentication
                // failure, the same as a banned user below.
                companyResult.value = companyResult.value?.authFailure()
            }

            override fun onSuccess(mainCompany: MainCompanyEntity) {
                // The network entity is turned into the app model by the lazy mapper before it is
                // stored.
                companyResult.value = companyResult.value?.success(
                    mapper.transform(mainCompany)
                )
            }

            override fun onForbiddenFailure() {
                companyResult.value = companyResult.value?.forbiddenFailure()
            }

            override fun onAuthenticationFailure() {
                companyResult.value = companyResult.value?.authFailure()
            }

            override fun onUnknownFailure(e: Exception?) {
                companyResult.value = companyResult.value?.unknownFailure()
            }

            override fun onNetworkFailure() {
                companyResult.value = companyResult.value?.networkFailure()
            }

            override fun onUserBanned() {
                companyResult.value = companyResult.value?.authFailure()
            }

            override fun onUserBlocked() {
                // A blocked user, like a user who no longer exists, leaves a copy of the current
                // value rather than a failure state.
                companyResult.value = companyResult.value?.copy()
            }

            override fun onUserNoLongerExists() {
                companyResult.value = companyResult.value?.copy()
            }
        }
    }

    val companies: LiveData<Resource<MainCompany>>
        get() = companyResult
}
