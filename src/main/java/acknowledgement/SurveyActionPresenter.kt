/*
 * Runs the base loading state, then tells the acknowledgement view the rating was saved, passing
 * the rating id and the optional survey.
 */
package acknowledgement

import app.presenter.ScreenView
import com.welmelio.guudjob.android.models.Survey

class SurveyActionPresenter(private val ratingId: String,
                            private val survey: Survey?): BaseActionPresenter() {

    override fun apply(target: ScreenView) {
        super.apply(target)
        (target as AcknowledgementView).showRatingSaved(ratingId, survey)
    }

}
