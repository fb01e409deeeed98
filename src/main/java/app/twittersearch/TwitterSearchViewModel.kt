/*
 * Holds the search text and uses switchMap to turn each new value into a repository load with
 * maxUsers, so results follows the load for the latest query.
 */
package app.twittersearch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.usecase.TwitterRepository
import app.usecase.UiState

class TwitterSearchViewModel(private val maxUsers: Int?) : ViewModel() {

    private val repository: TwitterRepository by lazy { TwitterRepository() }

    val searchText: MutableLiveData<String> = MutableLiveData()
    val results: LiveData<UiState> = Transformations.switchMap(searchText) { query ->
        repository.loadTwitterFeed(query, maxUsers)
    }

    init {
        // Sets a null query at creation, so a load with a null query starts once results is
        // observed.
        searchText.value = null
    }

}
