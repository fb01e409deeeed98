/*
 * Holds a pending EmployeeProfession for profileId as a Resource and submits it to the server. The
 * first read of professionLiveData seeds a success state with an EmployeeProfession whose fourth
 * argument is profileId and whose other three arguments are null. profileId must therefore be set
 * before that first read. submitProfession requires a company placeId, switches the state to
 * loading and sends the request. CreateProfessionCallback maps each outcome onto the same
 * LiveData.
 */
package com.welmelio.guudjob.android.architecture.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import resource.Resource
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.EmployeeProfession
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ICreateEmployeeProfessionInterface

class ToEmployeeProfessionViewModel : ViewModel() {
    /**
     * Read both by the lazy initializer of professionLiveData and by submitProfession, so it must
     * be assigned before either runs.
     */
    lateinit var profileId: String

    val professionLiveData by lazy {
        MutableLiveData<Resource<EmployeeProfession>>().also {
            it.value = Resource.initial<EmployeeProfession>().toSuccess(EmployeeProfession(null, null, null, profileId))
        }
    }

    private val callback by lazy { CreateProfessionCallback() }

    /**
     * Does nothing when the LiveData value is null. A missing company or placeId throws
     * MissingCompanyException before the state changes, so no loading state is left behind.
     */
    fun submitProfession(){
        val employeeProfession = professionLiveData.value
        if(employeeProfession != null){
            val placeId = employeeProfession.data
                ?.company
                ?.placeId
                ?: throw MissingCompanyException()
            professionLiveData.value = employeeProfession.toLoading()
            RestServices.getInstance().toEmployeeProfession(profileId, placeId, callback)
        }
    }

    class MissingCompanyException : Exception()

    inner class CreateProfessionCallback : ICreateEmployeeProfessionInterface {


        override fun onSuccess() {
            professionLiveData.value?.let { professionLiveData.value = it.toSuccess() }
        }

        /**
         * Blocked, no-longer-exists and unknown failures are all shown as a generic error in this
         * ViewModel.
         */
        override fun onUserBlocked() {
            professionLiveData.value?.let { professionLiveData.value = it.toGenericError() }
        }

        override fun onUserNoLongerExists() {
            professionLiveData.value?.let { professionLiveData.value = it.toGenericError() }
        }

        override fun onUnknownFailure(e: Exception?) {
            professionLiveData.value?.let { professionLiveData.value = it.toGenericError() }
        }

        override fun onAuthenticationFailure() {
            professionLiveData.value?.let { professionLiveData.value = it.toFailure() }
        }

        override fun onForbiddenFailure() {
            professionLiveData.value = professionLiveData.value?.toForbidden()
        }

        override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
            professionLiveData.value?.let { professionLiveData.value = it.toFailure() }
        }

        override fun onNetworkFailure() {
            professionLiveData.value?.let { professionLiveData.value = it.toNetworkFailure() }
        }

        override fun onUserBanned() {
            professionLiveData.value?.let { professionLiveData.value = it.toFailure() }
        }

        /**
         * A premium-company failure carries a specific string resource, so the UI can show its own
         * message.
         */
        override fun onFailureCompanyIsPremium() {
            professionLiveData.value?.let { professionLiveData.value = it.toError(R.string.to_employee_profession_company_premium_error) }
        }

    }
}
