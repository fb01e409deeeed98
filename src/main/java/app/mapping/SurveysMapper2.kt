/*
 * Converts a performance surveys response into survey models, with blocks mapped by
 * SurveyBlocksMapper. Id, name and blocks are required, and any gap throws and discards the whole
 * list. The employee email and anonymity flags default to false when absent.
 */
package app.mapping

import com.welmelio.guudjob.android.models.Identifiable
import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveysNetworkResponse
import com.welmelio.guudjob.data.network.response.SurveyEntity

class SurveysMapper2 {
    fun transformSurveys(response:  GetPerformanceSurveysNetworkResponse): List<Survey> {
        val responseEntities: List<SurveyEntity>? = response.surveys
        if (responseEntities != null) {
            val list: MutableList<Survey> = ArrayList()
            for (entity in responseEntities) {
                val id: String = entity.id ?: throw Exception("missing id")
                val name: String = entity.name ?: throw Exception("missing name")
                val surveyBlocks: List<Identifiable>? = entity.blocks?.let {
                    SurveyBlocksMapper().mapSurveyBlocks(it)
                }
                // Blocks are checked after id and name, so an entity missing several fields
                // reports the first one in that order.
                if (surveyBlocks != null) {
                    val sendEmailToEmployee: Boolean = entity.sendEmailToEmployee ?: false
                    val anonymous: Boolean = entity.anonymous ?: false
                    list.add(Survey(
                        id= id,
                        name= name,
                        blocks= surveyBlocks,
                        sendEmailToEmployee= sendEmailToEmployee,
                        anonymous= anonymous
                    ))
                } else {
                    throw Exception("missing blocks in survey")
                }
            }
            return list
        }
        // Reached only when the surveys list itself is null; an empty list returns an empty
        // result.
        throw Exception("missing survey list")
    }
}
