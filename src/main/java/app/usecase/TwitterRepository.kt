/*
 * Delegates feed loading to a TwitterDataSource, by default TwitterNetworkDataSource, passing
 * hashTag and limit through unchanged.
 */
package app.usecase

import androidx.lifecycle.LiveData
import com.welmelio.guudjob.data.twitter.TwitterNetworkDataSource

class TwitterRepository(private val dataSource: TwitterDataSource = TwitterNetworkDataSource()) {

    fun loadTwitterFeed(hashTag: String?, limit: Int?): LiveData<UiState> {
        return dataSource.loadTwitterFeed(hashTag, limit)
    }

}
