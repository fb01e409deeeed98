/*
 * Builds ProfileSearchViewModel from the survey and user ids; create ignores modelClass and casts
 * unchecked, so it fits only requests for that class.
 */
package profilesearch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ProfileSearchViewModelFactory(private val performanceSurveyId: String, private val currentUserId: String): ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return ProfileSearchViewModel(performanceSurveyId, currentUserId) as T
    }
}
