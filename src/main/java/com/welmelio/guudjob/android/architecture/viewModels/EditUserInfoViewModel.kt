/*
 * Loads one user's editable info into userLiveData as a Resource, checks the user's edits, submits
 * only the changes, and can delete the user's profile. The first read of userLiveData sets its
 * initial state and calls fetchUser, so userId must already be set by then. fetchUser registers
 * success and failure handlers on requestSender before it sends the request. The first successful
 * load becomes the baseline for both originalData and sentData. submitUpdate checks the input,
 * builds a multipart from sentData and the current data, and sends it. UpdateUserInfoCallback and
 * DeleteProfileCallback turn each server outcome into a new Resource state on the same LiveData.
 */
package com.welmelio.guudjob.android.architecture.viewModels

import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common.Logger
import resource.Resource
import app.mapper.FailureResourceMapper
import app.network.actions.EditUserInfoCallback
import app.shortcuts.ShortcutController
import com.welmelio.guudjob.android.models.EditUserInfo
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface
import com.welmelio.guudjob.android.restV1.multipart.EditUserInfoMultipartFactory

class EditUserInfoViewModel : ViewModel() {
    /**
     * Assign this before userLiveData is first read, because its lazy initializer calls
     * fetchUser(userId). Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var userId: String
    // First loaded user data, compared against the edited data by hasJobChanged
    private var originalData: EditUserInfo? = null
    // First loaded or last successfully submitted user data, compared against the edited data when
    // building the update
    private var sentData: EditUserInfo? = null

    /**
     * The initial value is set before fetchUser runs because both fetch handlers skip the update
     * when the value is null.
     */
    val userLiveData : MutableLiveData<Resource<EditUserInfo>> by lazy {
        MutableLiveData<Resource<EditUserInfo>>().also {
            it.value = Resource.initial()
            fetchUser(userId)
        }
    }

    private val logTag by lazy { this.javaClass.simpleName }

    private val requestSender = EditUserInfoCallback()
    /**
     * Maps a failure type onto the current resource when a fetch fails.
     */
    private val dataHolder by lazy { FailureResourceMapper<EditUserInfo>() }
    private val companyState = ShortcutController()
    private val updateCallback by lazy { UpdateUserInfoCallback() }
    private val deleteCallback by lazy { DeleteProfileCallback() }

    /**
     * A null picture fails, and so does a blank one such as "   ". Both throw
     * MissingPictureException.
     */
    private fun validatePicture() {
        val myPicture = userLiveData.value?.data?.picture
        if(myPicture == null || myPicture.isBlank())
            throw MissingPictureException()
    }

    private fun validateName() {
        val firstName = userLiveData.value?.data?.firstName
        if(firstName == null || firstName.isBlank()){
            throw MissingNameException()
        }
    }

    /**
     * A missing or blank phone passes. Only a non-blank one must match Patterns.PHONE, so "abc"
     * throws PhoneFormatException.
     */
    private fun validatePhone(){
        val phone = userLiveData.value?.data?.phone
        if(phone != null && !phone.isBlank()){
            val matches = Patterns.PHONE.matcher(phone).matches()
            if(!matches){
                throw PhoneFormatException()
            }
        }
    }

    /**
     * The checks run in the order picture, name, phone, and the first failure throws. The
     * exception is not caught here, so it reaches the caller of submitUpdate.
     */
    private fun validateInput(skipPicture : Boolean){
        if(!skipPicture) {
            validatePicture()
        }
        validateName()
        validatePhone()
    }

    /**
     * Returns null and logs an error when either snapshot is missing. In that case submitUpdate
     * quietly does nothing.
     */
    private fun createMultipartFactory() : EditUserInfoMultipartFactory? {
        val original = sentData ?: run {
            Logger.logError(logTag,Exception("original data cannot be null"))
            return null
        }
        return with(userLiveData.value?.data){
            if(this != null){
                EditUserInfoMultipartFactory(original, this)
            } else {
                Logger.logError(logTag,Exception("updated data cannot be null"))
                null
            }
        }
    }

    private fun fetchUser(userId: String){
        with(requestSender){
            setSuccessCallback { data ->
                companyState.updateShortcut(data.has360Company, data.mainCompanyId)
                // Only the first successful load sets the baselines. Later fetches from reload or
                // after a delete do not reset them, so hasJobChanged keeps comparing against the
                // first load.
                if(originalData == null) {
                    originalData = data
                    sentData = data
                }
                userLiveData.value?.let { userLiveData.value = it.toSuccess(data) }
            }
            setFailureCallback { failureType ->
                userLiveData.value?.let { userLiveData.value = dataHolder.resolveFailure(it, failureType) }
            }
            requestEditUserInfo(userId)
        }
    }

    /**
     * Puts the state back to initial before fetching again. The baseline snapshots are kept.
     */
    fun reload(){
        userLiveData.value = Resource.initial()
        fetchUser(userId)
    }

    /**
     * Validation exceptions propagate to the caller. A null multipart means nothing happens. A
     * multipart with zero parts means nothing differs from sentData, so the state becomes success
     * and no request is sent.
     */
    fun submitUpdate(skipPicture: Boolean){
        validateInput(skipPicture)
        createMultipartFactory()?.let { factory ->
            factory.createMultipart()?.also {
                if (it.partCount == 0){
                    userLiveData.value?.let { current -> userLiveData.value = current.toSuccess() }
                } else {
                    userLiveData.value?.let { current -> userLiveData.value = current.toLoading() }
                    RestServices.getInstance().updateUser(it, updateCallback)
                }
            }
        }
    }

    /**
     * Does nothing when the current data has no profileId. On success, DeleteProfileCallback
     * fetches the user again.
     */
    fun deleteProfile2() {
        userLiveData.value?.data?.profileId?.let {
            userLiveData.value = userLiveData.value?.toLoading()
            RestServices.getInstance().deleteProfile(it, deleteCallback)
        }
    }

    /**
     * Compares job ids only. The result is also true when exactly one side is null, for example
     * when the first load had no job and the current data has one.
     */
    fun hasJobChanged() : Boolean {
        return originalData?.job?.id != userLiveData.value?.data?.job?.id
    }

    inner class UpdateUserInfoCallback : ISuccessInterface {


        override fun onSuccess() {
            // The submitted data becomes the new baseline, so the next submit sends only later
            // edits. The previous baseline is kept if the current data is null.
            sentData = userLiveData.value?.data ?: sentData
            userLiveData.value?.let { userLiveData.value = it.toSuccess() }
        }

        override fun onUserBlocked() {
            userLiveData.value?.let { userLiveData.value = it.toBlocked() }
        }

        override fun onUserNoLongerExists() {
            userLiveData.value?.let { userLiveData.value = it.toNoLongerExists() }
        }

        override fun onUnknownFailure(e: Exception?) {
            userLiveData.value?.let { userLiveData.value = it.toGenericError() }
        }

        override fun onAuthenticationFailure() {
            userLiveData.value?.let { userLiveData.value = it.toFailure() }
        }

        override fun onForbiddenFailure() {
            userLiveData.value = userLiveData.value?.toForbidden()
        }

        override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
            userLiveData.value?.let { userLiveData.value = it.toFailure() }
        }

        override fun onNetworkFailure() {
            userLiveData.value?.let { userLiveData.value = it.toNetworkFailure() }
        }

        override fun onUserBanned() {
            userLiveData.value?.let { userLiveData.value = it.toFailure() }
        }
    }

    inner class DeleteProfileCallback : ISuccessInterface {


        /**
         * Refetches without first resetting the state to initial, unlike reload.
         */
        override fun onSuccess() {
            fetchUser(userId)
        }

        override fun onUserBlocked() {
            userLiveData.value?.let { userLiveData.value = it.toBlocked() }
        }

        override fun onUserNoLongerExists() {
            userLiveData.value?.let { userLiveData.value = it.toNoLongerExists() }
        }

        override fun onUnknownFailure(e: Exception?) {
            // Reports toUnknownFailure here, while UpdateUserInfoCallback reports toGenericError
            // for the same callback.
            userLiveData.value?.let { userLiveData.value = it.toUnknownFailure() }
        }

        override fun onAuthenticationFailure() {
            userLiveData.value?.let { userLiveData.value = it.toFailure() }
        }

        override fun onForbiddenFailure() {
            userLiveData.value = userLiveData.value?.toForbidden()
        }

        override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
            userLiveData.value?.let { userLiveData.value = it.toFailure() }
        }

        override fun onNetworkFailure() {
            userLiveData.value?.let { userLiveData.value = it.toNetworkFailure() }
        }

        override fun onUserBanned() {
            userLiveData.value?.let { userLiveData.value = it.toFailure() }
        }
    }

    class PhoneFormatException : Exception()

    class MissingNameException : Exception()

    class MissingPictureException : Exception()
}
