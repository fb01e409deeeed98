/*
 * Forwards idea, comment, vote and room calls to the data source without changing any argument.
 * Single-item reads and writes return the data source's LiveData result, while paged lists,
 * voting, vote removal and comment deletion report through the typed callback passed in and return
 * Unit.
 */
package app.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.welmelio.guudjob.data.network.ApiDataSource
import com.welmelio.guudjob.data.network.response.CreateIdeaVoteCallback
import com.welmelio.guudjob.data.network.response.DestroyIdeaCommentCallback
import com.welmelio.guudjob.data.network.response.DestroyIdeaVoteCallback
import com.welmelio.guudjob.data.network.response.GetIdeaCommentsCallback
import com.welmelio.guudjob.data.network.response.GetRoomIdeasCallback
import com.welmelio.guudjob.data.network.response.GetRoomsCallback

/**
 * Without an argument, each IdeaUseCase builds its own ApiDataSource; any RemoteDataSource can be
 * passed instead.
 */
class IdeaUseCase(private val dataSource: RemoteDataSource = ApiDataSource()) {
    /**
     * Result comes back as MutableLiveData, not LiveData. destroyIdea does the same.
     */
    fun commentOnIdea(ideaId: String, comment: String): MutableLiveData<UiState> {
        return dataSource.commentOnIdea(ideaId, comment)
    }

    /**
     * vote is passed through unchecked, and no range is enforced here.
     */
    fun voteIdea(ideaId: String, vote: Int, callback: CreateIdeaVoteCallback) {
        dataSource.voteIdea(ideaId, vote, callback)
    }

    fun destroyIdea(ideaId: String): MutableLiveData<UiState> {
        return dataSource.destroyIdea(ideaId)
    }

    fun deleteIdeaComment(ideaId: String, commentId: String, callback: DestroyIdeaCommentCallback) {
        dataSource.deleteIdeaComment(ideaId, commentId, callback)
    }

    fun removeIdeaVote(ideaId: String, callback: DestroyIdeaVoteCallback) {
        dataSource.removeIdeaVote(ideaId, callback)
    }

    fun getIdeasConfiguration(): LiveData<UiState> {
        return dataSource.getIdeasConfiguration()
    }

    /**
     * Unlike loadRoomIdeas, no room id is sent, only the page; both share GetRoomIdeasCallback.
     */
    fun loadRoomIdeasById(page: Int, callback: GetRoomIdeasCallback) {
        dataSource.loadRoomIdeasById(page, callback)
    }

    fun getIdea(ideaId: String): LiveData<UiState> {
        return dataSource.getIdea(ideaId)
    }

    /**
     * page is forwarded unchanged; this class keeps no paging state, so the caller tracks which
     * page to ask for next.
     */
    fun loadIdeaComments(ideaId: String, page: Int, callback: GetIdeaCommentsCallback) {
        dataSource.loadIdeaComments(ideaId, page, callback)
    }

    fun loadRoomIdeas(roomId: String, page: Int, callback: GetRoomIdeasCallback) {
        dataSource.loadRoomIdeas(roomId, page, callback)
    }

    fun loadRooms(callback: GetRoomsCallback) {
        dataSource.loadRooms(callback)
    }

    fun markIdeaAsRead(ideaId: String): LiveData<UiState> {
        return dataSource.markIdeaAsRead(ideaId)
    }

}
