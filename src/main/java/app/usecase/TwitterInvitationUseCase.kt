/*
 * Unpacks a TwitterInvitation into its comment, rating and user id, sends those to the data source
 * and returns its LiveData<UiState>.
 */
package app.usecase

import androidx.lifecycle.LiveData
import com.welmelio.guudjob.android.models.TwitterInvitation
import com.welmelio.guudjob.data.network.ApiDataSource

class TwitterInvitationUseCase(private val dataSource: RemoteDataSource = ApiDataSource()) {
    fun sendTwitterInvitation(invitation: TwitterInvitation): LiveData<UiState> {
        return dataSource.sendTwitterInvitation(invitation.comment, invitation.rating, invitation.user.id)
    }
}
