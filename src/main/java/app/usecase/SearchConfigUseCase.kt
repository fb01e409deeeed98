/*
 * Requests the search configuration from the data source and returns its LiveData<UiState> for the
 * caller to observe.
 */
package app.usecase

import androidx.lifecycle.LiveData
import com.welmelio.guudjob.data.network.ApiDataSource

class SearchConfigUseCase(private val dataSource: RemoteDataSource = ApiDataSource()) {
    fun getSearchConfiguration(): LiveData<UiState> {
        return dataSource.getSearchConfiguration()
    }
}
