/*
 * Keeps, for one profile, the survey being answered and the set of block answers collected so far.
 * Building this view model calls loadInternalSurveys, which supplies results. Block answers that
 * are equal count only once in the set.
 */
package app.survey2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.data.network.models.InternalSurveyBlockAnswers
import app.usecase.InternalSurveyRepository
import app.usecase.UiState

class SurveyAnswersViewModel(

    private val profileId: String

) : ViewModel() {

    private val repository by lazy { InternalSurveyRepository() }

    var survey: Survey? = null

    val answers = mutableSetOf<InternalSurveyBlockAnswers>()

    val results: LiveData<UiState> = repository.loadInternalSurveys(profileId)
}
