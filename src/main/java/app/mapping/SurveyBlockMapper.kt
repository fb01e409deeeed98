/*
 * Converts a survey block response into a SurveyBlock. It requires the block, with its id, name,
 * description and question list, and maps the questions through BlockQuestionMapper.
 * anonymousMessage and nextBlockId may be null, and finishTheSurvey defaults to false.
 */
package app.mapping

import com.welmelio.guudjob.android.models.SurveyBlock
import com.welmelio.guudjob.data.network.response.GetSurveyBlockNetworkResponse

class SurveyBlockMapper {
    fun toSurveyBlock(response: GetSurveyBlockNetworkResponse): SurveyBlock {
        val block = response.block ?: throw Exception("missing survey")
        val id = block.id ?: throw Exception("missing id")
        val name = block.name ?: throw Exception("missing name")
        val description = block.description ?: throw Exception("missing description")
        val anonymousMessage = block.anonymousMessage
        val nextBlockId = block.nextBlockId

        // An empty questions list is accepted and only null fails here. Any invalid question fails
        // inside BlockQuestionMapper.
        val questions = block.questions?.let {
            BlockQuestionMapper().toBlockQuestions(it)?.toList()
        } ?: throw Exception("missing blocks in survey")
        val finishTheSurvey = block.finishTheSurvey ?: false

        return SurveyBlock(
            id,
            name,
            description,
            anonymousMessage,
            nextBlockId,
            questions,
            finishTheSurvey
        )
    }
}
