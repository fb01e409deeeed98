/*
 * Fetches the edit-profile configuration for one profile id through the data source and returns
 * its LiveData<UiState> unchanged.
 */
package app.usecase

import androidx.lifecycle.LiveData
import com.welmelio.guudjob.data.network.ApiDataSource

class EditProfileUseCase(private val dataSource: RemoteDataSource = ApiDataSource()) {
    fun getEditProfileConfiguration(profileId: String): LiveData<UiState> {
        return dataSource.getEditProfileConfiguration(profileId)
    }
}
