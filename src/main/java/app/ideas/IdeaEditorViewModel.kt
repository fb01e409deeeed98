/*
 * Drives the form for creating and editing ideas, where title and description are two-way LiveData
 * fields. createIdea and updateIdea each validate the input, set the submit status to in progress
 * and send a multipart request through RestServices. The ViewModel is itself the request callback,
 * so onSuccess sets Success and every failure callback sets Error. The ideas configuration is
 * requested once, when the ViewModel is built.
 */
package app.ideas

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.usecase.IdeaUseCase
import app.usecase.UiState
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface
import com.welmelio.guudjob.android.restV1.multipart.CreateIdeaMultipartFactory
import com.welmelio.guudjob.userinterface.ideas.Validator

class IdeaEditorViewModel constructor(
        private val validator: Validator = Validator()
) : ViewModel(), ISuccessInterface {

    enum class IdeaSubmitStatus {
        Idle,
        InProgress,
        Success,
        Error
    }

    private val repository: IdeaUseCase by lazy { IdeaUseCase() }
    /**
     * Runs during construction, so the lazy repository above must stay declared before this line;
     * otherwise its delegate is not yet set when this initializer runs.
     */
    private val uploadState = getRepository().getIdeasConfiguration()
    private val description: MutableLiveData<String> = MutableLiveData()
    private val title: MutableLiveData<String> = MutableLiveData()
    private val status: MutableLiveData<IdeaSubmitStatus> = MutableLiveData()
    private val ideaService: RestServices = RestServices.getInstance()

    @JvmName("repositoryOf") private fun getRepository(): IdeaUseCase = repository

    fun getUploadState(): LiveData<UiState> = uploadState

    fun getDescription(): MutableLiveData<String> = description

    fun getTitle(): MutableLiveData<String> = title

    fun getStatus(): LiveData<IdeaSubmitStatus> = status

    @Throws(Exception::class)
    fun createIdea(roomId: String, title: String, content: String) {
        // Checks the typed title and the field's current value first. If validate throws, the
        // status stays as it was and no request goes out.
        validator.validate(title, this.title.value)
        this.status.value = IdeaSubmitStatus.InProgress
        // The title and content come from the parameters, while the description and title LiveData
        // values are read at the moment of the call.
        ideaService.createIdea(CreateIdeaMultipartFactory.create(title, content, roomId, this.description.value, this.title.value),
                this)
    }

    @Throws(Exception::class)
    fun updateIdea(ideaId: String, title: String, content: String) {
        validator.validate(title, this.title.value)
        this.status.value = IdeaSubmitStatus.InProgress
        ideaService.updateIdea(ideaId, CreateIdeaMultipartFactory.update(title, content, this.description.value, this.title.value),
                this)
    }

    /**
     * Every failure callback, including the mail-confirmation one whose tokens are ignored, ends
     * in Error, so observers cannot tell the causes apart.
     */
    override fun onAuthenticationFailure() {
        status.value = IdeaSubmitStatus.Error
    }

    override fun onForbiddenFailure() {
        status.value = IdeaSubmitStatus.Error
    }

    override fun onNeedToConfirmMail(
            userId: String,
            email: String,
            accessToken: String,
            refreshToken: String) {
        status.value = IdeaSubmitStatus.Error
    }

    override fun onNetworkFailure() {
        status.value = IdeaSubmitStatus.Error
    }

    override fun onSuccess() {
        status.value = IdeaSubmitStatus.Success
    }

    override fun onUnknownFailure(cause: Exception?) {
        status.value = IdeaSubmitStatus.Error
    }

    override fun onUserBanned() {
        status.value = IdeaSubmitStatus.Error
    }

    override fun onUserBlocked() {
        status.value = IdeaSubmitStatus.Error
    }

    override fun onUserNoLongerExists() {
        status.value = IdeaSubmitStatus.Error
    }
}
