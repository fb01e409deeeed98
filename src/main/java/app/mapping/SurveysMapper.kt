/*
 * Builds survey models from the internal surveys network response, requiring id, name and blocks
 * on each entry and converting the blocks with the survey blocks mapper.
 */
package app.mapping

import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.data.network.response.GetInternalSurveysNetworkResponse
import com.welmelio.guudjob.data.network.response.SurveyEntity

class SurveysMapper {

    fun mapSurveys(response: GetInternalSurveysNetworkResponse): List<Survey> {
        val surveys = mutableListOf<Survey>()
        // A null list throws, while an empty list returns an empty result.
        val surveyEntities = response.surveys ?: throw Exception("missing survey list")

        // Entries are added in input order; the first entry with a missing field aborts the loop,
        // so no partial list is ever returned.
        for (surveyEntity: SurveyEntity in surveyEntities) {
            surveys.add(
                Survey(
                    id = surveyEntity.id ?: throw Exception("missing id"),
                    name = surveyEntity.name ?: throw Exception("missing name"),
                    blocks = surveyEntity.blocks?.let { SurveyBlocksMapper().mapSurveyBlocks(it) } ?: throw Exception("missing blocks in survey")
                )
            )
        }

        return surveys
    }

}
