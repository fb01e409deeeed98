/*
 * Passes the account configuration request straight to the data source and hands back its
 * LiveData<UiState> for the caller to observe.
 */
package app.usecase

import androidx.lifecycle.LiveData
import com.welmelio.guudjob.data.network.ApiDataSource

class AccountConfigUseCase(private val dataSource: RemoteDataSource = ApiDataSource()) {
    fun getAccountConfiguration(): LiveData<UiState> {
        return dataSource.getAccountConfiguration()
    }
}
