/*
 * Callback-based repository for suggestion setup. Both methods hand the caller's callback straight
 * to the RemoteDataSource, which reports results through it instead of a return value, and
 * ApiDataSource is the default source.
 */
package app.usecase

import com.welmelio.guudjob.data.network.ApiDataSource
import com.welmelio.guudjob.data.network.response.GetMainSuggestionCategoriesCallback
import com.welmelio.guudjob.data.network.response.GetNewSuggestionConfigurationCallback

class SuggestionRepository(private val dataSource: RemoteDataSource = ApiDataSource()) {

    fun loadNewSuggestionConfiguration(callback: GetNewSuggestionConfigurationCallback) {
        dataSource.getNewSuggestionConfiguration(callback)
    }

    fun loadMainSuggestionCategories(callback: GetMainSuggestionCategoriesCallback) {
        dataSource.getMainSuggestionCategories(callback)
    }

}
