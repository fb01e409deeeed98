/*
 * Contract for sources of a Twitter feed, returned as observable UiState.
 */
package app.usecase

import androidx.lifecycle.LiveData

interface TwitterDataSource {

    fun loadTwitterFeed(hashTag: String?, limit: Int?): LiveData<UiState>

}
