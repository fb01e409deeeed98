/*
 * Converts an optional recognition survey entity into a survey model with its blocks, always
 * leaving the name empty.
 */
package app.mapping

import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.android.restV1.entity.InternalRecognitionSurveyEntity

class SurveyMapper {

    /**
     * A null entity gives null, while a present entity that lacks its id or blocks throws.
     */
    fun mapSurvey(entity: InternalRecognitionSurveyEntity?): Survey? {
        entity?.let { surveyEntity ->
            return Survey(
                id = surveyEntity.id ?: throw Exception("missing id"),
                name = "",
                blocks = surveyEntity.blocks?.let { SurveyBlocksMapper().mapSurveyBlocks(it) } ?: throw Exception("missing blocks in survey")
            )
        }
        return null
    }

}
