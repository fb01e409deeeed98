/*
 * Forwards block and report requests, each identified only by ids, to the data source and returns
 * its LiveData<UiState> unchanged.
 */
package app.usecase

import androidx.lifecycle.LiveData
import com.welmelio.guudjob.data.network.ApiDataSource

class ReportUseCase(private val dataSource: RemoteDataSource = ApiDataSource()) {
    fun blockUser(userId: String): LiveData<UiState> {
        return dataSource.blockUser(userId)
    }

    fun reportIdea(ideaId: String): LiveData<UiState> {
        return dataSource.reportIdea(ideaId)
    }

    /**
     * Needs the idea id as well as the comment id, and both go through unchanged.
     */
    fun reportIdeaComment(ideaId: String, ideaCommentId: String): LiveData<UiState> {
        return dataSource.reportIdeaComment(ideaId, ideaCommentId)
    }

    fun reportUser(userId: String): LiveData<UiState> {
        return dataSource.reportUser(userId)

    }
}
