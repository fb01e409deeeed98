/*
 * Copies the percentage and target of survey results into the simple results model unchanged, with
 * no validation.
 */
package app.mapping

import com.welmelio.guudjob.android.restV1.entity.SurveyResultsEntity
import com.welmelio.guudjob.data.network.response.SimpleSurveyResults

class SurveyResultsMappers {

    companion object {
        fun mapSurveyResults(surveyResultsEntity: SurveyResultsEntity): SimpleSurveyResults =
            SimpleSurveyResults(
                surveyPercentage = surveyResultsEntity.surveyPercentage,
                surveyTarget = surveyResultsEntity.surveyTarget
            )
    }

}
