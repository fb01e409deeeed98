/*
 * Converts a draft answers response for a performance survey into answer models, one per entity
 * and in the same order.
 */
package app.mapping

import com.welmelio.guudjob.android.models.SurveyAnswer
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyDraftAnswersNetworkResponse
import com.welmelio.guudjob.data.network.response.SurveyAnswerEntity

class SurveyAnswersMapper {
    fun transformSurveyAnswers(response: GetPerformanceSurveyDraftAnswersNetworkResponse): List<SurveyAnswer> {
        val answerEntities: List<SurveyAnswerEntity>? = response.answers
        if (answerEntities != null) {
            val list: MutableList<SurveyAnswer> = ArrayList()
            for (entity in answerEntities) {
                val id: String = entity.id ?: throw Exception("missing id")
                val questionId: String = entity.questionId ?: throw Exception("missing question id")
                // Missing content becomes an empty string, so an entity without an answer still
                // appears; only a missing id or question id throws.
                val answerContent: String = entity.content ?: ""
                list.add(SurveyAnswer(id, questionId, answerContent))
            }
            return list
        }
        // Reached only when the answers list itself is null; an empty list returns an empty
        // result.
        throw Exception("missing survey answers list")
    }
}
