/*
 * Runs a two-step job change for profileId: the profile first leaves its current company, and only
 * when that succeeds is toEmployeeProfession called with the stored placeId. Both steps report
 * into one Resource<Unit> state, which starts idle and moves on by calling a method on its current
 * value, such as success() or networkError(). If the first step fails, the chain stops and no
 * profession request is sent. profileId must be set before leaveCompany2 is called.
 */
package feedback.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import resource.Resource
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ICreateEmployeeProfessionInterface
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface

class EmployeeProfessionViewModel : ViewModel() {
    /**
     * The idle start value matters: every update calls a method on the current value through ?.,
     * so a null here would keep the state null.
     */
    private val stateLiveData: MutableLiveData<Resource<Unit>> by lazy { MutableLiveData(Resource.idle()) }
    val state: LiveData<Resource<Unit>>
        get() = stateLiveData

    /**
     * Lazy single instances are reused by every call. They are inner classes so they can write
     * stateLiveData and read placeId.
     */
    private val leaveCompanyCallback by lazy { LeaveCompanyCallback() }
    private val createProfessionCallback by lazy { CreateProfessionCallback() }

    lateinit var profileId: String
    private lateinit var placeId: String

    private fun sendProfession(placeId: String) {
        RestServices.getInstance().toEmployeeProfession(profileId, placeId, createProfessionCallback)
    }

    // Leaves the current company first; the new profession is sent once that succeeds.
    fun leaveCompany2(placeId: String) {
        // The id is stored here because LeaveCompanyCallback.onSuccess runs later and needs it for
        // sendProfession.
        this.placeId = placeId
        RestServices.getInstance().leaveCompany(profileId, leaveCompanyCallback)
    }

    inner class CreateProfessionCallback : ICreateEmployeeProfessionInterface {
        override fun onSuccess() {
            stateLiveData.value = stateLiveData.value?.success()
        }

        override fun onFailureCompanyIsPremium() {
            // Only the profession step has a premium failure, and it carries a string resource for
            // the message.
            stateLiveData.value = stateLiveData.value?.premiumError(R.string.to_employee_profession_company_premium_error)
        }

        override fun onForbiddenFailure() {
            stateLiveData.value = stateLiveData.value?.forbiddenError()
        }

        override fun onNetworkFailure() {
            stateLiveData.value = stateLiveData.value?.networkError()
        }

        override fun onAuthenticationFailure() {
            stateLiveData.value = stateLiveData.value?.authenticationError()
        }

        override fun onUserBanned() {
            stateLiveData.value = stateLiveData.value?.authenticationError()
        }

        override fun onUserBlocked() {
            stateLiveData.value = stateLiveData.value?.defaultError()
        }

        override fun onUserNoLongerExists() {
            stateLiveData.value = stateLiveData.value?.defaultError()
        }

        override fun onUnknownFailure(thr: Exception?) {
            stateLiveData.value = stateLiveData.value?.defaultError()
        }

        /**
         * A required mail confirmation is reported as an authentication error; the tokens passed
         * in are not used.
         */
        override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
            stateLiveData.value = stateLiveData.value?.authenticationError()
        }

    }

    /**
     * Uses the same error mapping as CreateProfessionCallback, except that success starts the
     * second request instead of setting a success state.
     */
    inner class LeaveCompanyCallback : ISuccessInterface {
        override fun onSuccess() {
            sendProfession(placeId)
        }

        override fun onForbiddenFailure() {
            stateLiveData.value = stateLiveData.value?.forbiddenError()
        }

        override fun onNetworkFailure() {
            stateLiveData.value = stateLiveData.value?.networkError()
        }

        override fun onAuthenticationFailure() {
            stateLiveData.value = stateLiveData.value?.authenticationError()
        }

        override fun onUserBanned() {
            stateLiveData.value = stateLiveData.value?.authenticationError()
        }

        override fun onUserBlocked() {
            stateLiveData.value = stateLiveData.value?.defaultError()
        }

        override fun onUserNoLongerExists() {
            stateLiveData.value = stateLiveData.value?.defaultError()
        }

        override fun onUnknownFailure(thr: Exception?) {
            stateLiveData.value = stateLiveData.value?.defaultError()
        }

        override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
            stateLiveData.value = stateLiveData.value?.authenticationError()
        }

    }
}
