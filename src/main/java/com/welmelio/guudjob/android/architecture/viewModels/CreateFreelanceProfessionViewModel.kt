/*
 * Holds a freelance profession draft as a Resource in LiveData and submits it through
 * RestServices. init seeds a loaded, all-null FreelanceProfession, so the value exists before the
 * UI edits it. submitProfession requires a job and a location, marks the state as sending, and
 * sends the job id, coordinates, raw address and description. The lazily built callback turns each
 * server outcome into a Resource transition. Unlike the employee variant it has no premium-company
 * case.
 */
package com.welmelio.guudjob.android.architecture.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welmelio.guudjob.android.models.FreelanceProfession
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface
import resource.Resource

class CreateFreelanceProfessionViewModel : ViewModel() {
    class MissingJobException : Exception()
    class MissingLocationException : Exception()

    val professionState: MutableLiveData<Resource<FreelanceProfession>> = MutableLiveData()

    /**
     * Created on the first submit and shared by every later request from this view model.
     */
    private val restCallback: ISuccessInterface by lazy {
        object : ISuccessInterface {
            override fun onSuccess() {
                professionState.value?.let { professionState.value = it.sendSuccess() }
            }

            override fun onAuthenticationFailure() {
                professionState.value?.let { professionState.value = it.authenticationFailure() }
            }

            override fun onForbiddenFailure() {
                // Unlike the other handlers this one assigns even when the value is null, which
                // stores null.
                professionState.value = professionState.value?.forbiddenFailure()
            }

            override fun onNetworkFailure() {
                professionState.value?.let { professionState.value = it.sendConnectionFailure() }
            }

            override fun onUnknownFailure(e: Exception?) {
                professionState.value?.let { professionState.value = it.sendFailure() }
            }

            /**
             * Banned users and users who must confirm their mail end in the same authentication
             * failure state.
             */
            override fun onUserBanned() {
                professionState.value?.let { professionState.value = it.authenticationFailure() }
            }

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

    init {
        professionState.value = Resource.idle<FreelanceProfession>().loadSuccess(
            FreelanceProfession(
                null,
                null,
                null,
                null
            )
        )
    }

    /**
     * 提交职位
     * */
    @Throws(MissingJobException::class, MissingLocationException::class)
    fun submitProfession() {
        val profession = professionState.value?.data
        val job = profession?.job
        // Job is read through profession, so a null profession also throws MissingJobException.
        if (job == null || profession == null) throw MissingJobException()
        // The location supplies latitude, longitude and rawAddress together; without it nothing is
        // sent.
        val location = profession.location ?: throw MissingLocationException()
        // The state becomes sending only after both checks pass, so a thrown exception leaves the
        // draft as it was.
        professionState.value = professionState.value?.sending()
        RestServices.getInstance().createFreelanceProfession(
                job.id,
                location.latitude,
                location.longitude,
                location.rawAddress,
                profession.description,
                restCallback
            )
    }
}
