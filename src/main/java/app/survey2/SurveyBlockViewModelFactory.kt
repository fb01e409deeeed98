/*
 * Passes its stored arguments to a new SurveyBlockViewModel. With the defaults, both extras are
 * null and preview is false, so the block comes from the v1 load.
 */
package app.survey2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SurveyBlockViewModelFactory(
        private val surveyId: String,
        private val blockId: String,
        private val extraId: String? = null,
        private val extraValue: String? = null,
        private val preview: Boolean = false
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            SurveyBlockViewModel(surveyId, blockId, extraId, extraValue, preview) as T

}
