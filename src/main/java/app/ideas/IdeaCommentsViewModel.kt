/*
 * Backs an idea's detail screen. It fetches the idea, pages through its comments, and forwards
 * commenting, deletion, read marking and reporting to the use-case classes. Comment pages arrive
 * through the GetIdeaCommentsCallback methods, which append to the shared comments list, store the
 * pagination and move state between the CommentsStatus values. The idea, comment result and
 * deletion are LiveData objects replaced on each request, so observers must fetch them again.
 */
package app.ideas

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.usecase.IdeaUseCase
import app.usecase.ReportUseCase
import app.usecase.UiState
import com.welmelio.guudjob.android.models.IdeaComment
import com.welmelio.guudjob.android.models.IdeaCommentsPaginated
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.data.network.response.GetIdeaCommentsCallback

class IdeaCommentsViewModel(private val ideaId: String) : ViewModel(), GetIdeaCommentsCallback {

    private val ideasRepository: IdeaUseCase by lazy { IdeaUseCase() }
    private val commentsRepository: ReportUseCase by lazy { ReportUseCase() }
    private var ideaLiveData: LiveData<UiState> = ideasRepository.getIdea(ideaId)
    private var commentResult: MutableLiveData<UiState> = MutableLiveData()
    enum class CommentsStatus {
        Idle,
        InProgress,
        Success,
        Error
    }

    /**
     * Stays null until deleteIdea runs, so getDeletion returns null before then.
     */
    private var deletion: MutableLiveData<UiState>? = null
    private val state = MutableLiveData<CommentsStatus>().apply { value = CommentsStatus.Idle }
    private val pagination = MutableLiveData<Pagination>()
    private val comments = MutableLiveData<ArrayList<IdeaComment>>().apply { value = arrayListOf() }

    @JvmName("ideasRepositoryOf") private fun getIdeasRepository(): IdeaUseCase = ideasRepository

    @JvmName("commentsRepositoryOf") private fun getCommentsRepository(): ReportUseCase = commentsRepository

    fun loadComments() {
        state.value = CommentsStatus.InProgress
        // Asks for the page after the last one loaded, or page 1 when nothing has been loaded yet.
        val pageToLoad = pagination.value?.nextPage ?: 1
        getIdeasRepository().loadIdeaComments(ideaId, pageToLoad, this)
    }

    fun comment(text: String) {
        // Replaces the LiveData object, so callers must fetch getCommentResult again after each
        // call.
        commentResult = ideasRepository.commentOnIdea(ideaId, text)
    }

    fun deleteIdea() {
        deletion = ideasRepository.destroyIdea(ideaId)
    }

    fun loadIdea() {
        // Swaps in a new LiveData object, so getIdea must be called and observed again afterwards.
        ideaLiveData = ideasRepository.getIdea(ideaId)
    }

    fun getComments(): MutableLiveData<ArrayList<IdeaComment>> = comments

    fun getPagination(): MutableLiveData<Pagination> = pagination

    fun getState(): MutableLiveData<CommentsStatus> = state

    fun getDeletion(): MutableLiveData<UiState>? = deletion

    fun getIdea(): LiveData<UiState> = ideaLiveData

    fun getCommentResult(): MutableLiveData<UiState> = commentResult

    fun markIdeaAsRead() {
        ideasRepository.markIdeaAsRead(ideaId)
    }

    fun reportIdea() {
        getCommentsRepository().reportIdea(ideaId)
    }

    fun reportComment(commentId: String) {
        getCommentsRepository().reportIdeaComment(ideaId, commentId)
    }

    /**
     * Leaves comments and pagination as they were, so a retry asks for the same page again.
     */
    override fun onError() {
        state.value = CommentsStatus.Error
    }

    override fun onSuccess(ideaCommentsPaginated: IdeaCommentsPaginated) {
        // Appends to the list already held; for example, 20 loaded comments plus a page of 10
        // gives 30. Reassigning the same list on the next line is what makes observers fire.
        comments.value?.addAll(ideaCommentsPaginated.ideaComments)
        comments.value = comments.value
        pagination.value = ideaCommentsPaginated.pagination
        state.value = CommentsStatus.Success
    }

    /**
     * Sits after every property, so state and pagination already exist when the first page is
     * requested.
     */
    init {
        loadComments()
    }
}
