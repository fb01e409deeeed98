/*
 * Holds an employee profession draft as a Resource in LiveData and submits it through
 * RestServices. init seeds the state with a loaded, all-null EmployeeProfession, so the value is
 * non-null before the UI fills in its fields. submitProfession checks that a job and a company
 * place id are set, moves the state to sending and starts the request with the lazily built
 * callback. Each callback outcome maps to one Resource transition on the current value. Most
 * handlers do nothing when the value is null, but onForbiddenFailure writes the null result back.
 */
package com.welmelio.guudjob.android.architecture.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.EmployeeProfession
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ICreateEmployeeProfessionInterface
import resource.Resource

class CreateEmployeeProfessionViewModel : ViewModel() {
    class MissingJobException : Exception()
    class MissingCompanyException : Exception()

    val professionState: MutableLiveData<Resource<EmployeeProfession>> = MutableLiveData()

    /**
     * Built on first use, which is the first submitProfession call, and reused for later
     * submissions.
     */
    private val restCallback: ICreateEmployeeProfessionInterface by lazy {
        object : ICreateEmployeeProfessionInterface {
            /**
             * The only outcome that carries a specific message resource; every other failure uses
             * the generic sendFailure or an authentication state.
             */
            override fun onFailureCompanyIsPremium() {
                professionState.value?.let {
                    professionState.value = it.sendFailure(R.string.to_employee_profession_company_premium_error)
                }
            }
            override fun onSuccess() {
                professionState.value?.let { professionState.value = it.sendSuccess() }
            }

            override fun onAuthenticationFailure() {
                professionState.value?.let { professionState.value = it.authenticationFailure() }
            }

            override fun onForbiddenFailure() {
                professionState.value = professionState.value?.forbiddenFailure()
            }

            override fun onNetworkFailure() {
                professionState.value?.let { professionState.value = it.sendConnectionFailure() }
            }

            override fun onUnknownFailure(e: Exception?) {
                professionState.value?.let { professionState.value = it.sendFailure() }
            }

            /**
             * Banned users and users who must confirm their mail end in the same
             * authenticationFailure state as a rejected login.
             */
            override fun onUserBanned() {
                professionState.value?.let { professionState.value = it.authenticationFailure() }
            }

            /**
             * Blocked and deleted users fall through to the generic failure state with no specific
             * message.
             */
            override fun onUserBlocked() {
                professionState.value?.let { professionState.value = it.sendFailure() }
            }

            override fun onUserNoLongerExists() {
                professionState.value?.let { professionState.value = it.sendFailure() }
            }

            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
                professionState.value?.let { professionState.value = it.authenticationFailure() }
            }
        }
    }

    /**
     * Seeding a loaded empty profession lets the UI edit data in place and lets the callbacks'
     * null checks pass.
     */
    init {
        professionState.value = Resource.idle<EmployeeProfession>().loadSuccess(
            EmployeeProfession(
                null,
                null,
                null,
                null
            )
        )
    }

    /**
     * 提交职业状态
     * */
    @Throws(MissingCompanyException::class, MissingJobException::class)
    fun submitProfession() {
        val profession = professionState.value?.data
        val job = profession?.job
        // Job comes from profession, so a null profession already makes job null; both cases throw
        // MissingJobException.
        if (job == null || profession == null)
            throw MissingJobException()
        val companyId = profession.company?.placeId
        // The company's placeId serves as the company id sent to the server; a company without one
        // counts as missing.
        if (companyId == null) throw MissingCompanyException()
        // Validation throws before this point, so a rejected submit leaves the state untouched;
        // the callbacks later move it from sending to a result.
        professionState.value = professionState.value?.sending()
        RestServices.getInstance()
            .createEmployeeProfession(job.id, companyId, profession.description, restCallback)
    }
}
