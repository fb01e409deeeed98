/*
 * Posting to invitationInput makes the switchMap call the use case and follow the LiveData it
 * returns, dropping the previous send's; hasResult checks the latest value.
 */
package app.invitation.twitter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.usecase.SuccessResource
import app.usecase.TwitterInvitationUseCase
import app.usecase.UiState
import com.welmelio.guudjob.android.models.TwitterInvitation

/**
 * Each invitation posted to [invitationInput] is sent once; [result] follows the latest send.
 */
class TwitterInvitationViewModel : ViewModel() {

    private val useCase by lazy { TwitterInvitationUseCase() }

    val invitationInput = MutableLiveData<TwitterInvitation>()

    /**
     * switchMap reacts only while result has an active observer, so an input posted while nobody
     * observes is sent once observing starts.
     */
    val result: LiveData<UiState> = Transformations.switchMap(invitationInput) { useCase.sendTwitterInvitation(it) }

    /**
     * False before any value arrives, since a null value is not a SuccessResource.
     */
    fun hasResult(): Boolean = result.value is SuccessResource<*>
}
