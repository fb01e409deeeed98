/*
 * Converts a survey periods response into period models, each with its blocks mapped by
 * SurveyBlocksMapper and its start and end dates parsed by DateParser. Id, blocks and both dates
 * are required, and the first missing or unparseable one throws and abandons the whole list. The
 * draft response id may stay null.
 */
package app.mapping

import app.common.DateParser
import com.welmelio.guudjob.android.models.Identifiable
import com.welmelio.guudjob.android.models.SurveyPeriod
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyPeriodsNetworkResponse
import com.welmelio.guudjob.data.network.response.SurveyPeriodEntity
import java.util.Date

class SurveyPeriodsMapper {
    fun transformSurveyPeriods(response: GetPerformanceSurveyPeriodsNetworkResponse): List<SurveyPeriod> {
        val responseEntities: List<SurveyPeriodEntity>? = response.surveyPeriods
        if (responseEntities != null) {
            val list: MutableList<SurveyPeriod> = ArrayList()
            for (entity in responseEntities) {
                val id: String = entity.id ?: throw Exception("missing id")
                // A fresh SurveyBlocksMapper is built for each period; a null blocks node leaves
                // this null, which the check below turns into an error, while an empty blocks list
                // passes.
                val surveyBlocks: List<Identifiable>? = entity.blocks?.let {
                    SurveyBlocksMapper().mapSurveyBlocks(it)
                }

                if (surveyBlocks != null) {
                    // Dates are parsed only after the blocks check, so a period missing both its
                    // blocks and its dates reports the blocks error.
                    val startDate: Date = DateParser.dateFromBackend(entity.startDate)
                            ?: throw Exception("missing survey perido start date")

                    val endDate: Date = DateParser.dateFromBackend(entity.endDate)
                            ?: throw Exception("missing survey perido end date")

                    val surveyResponseDraftId: String? = entity.surveyResponseDraftId
                    list.add(SurveyPeriod(
                        id= id,
                        blocks= surveyBlocks,
                        startDate= startDate,
                        endDate= endDate,
                        surveyResponseDraftId= surveyResponseDraftId
                    ))
                } else {
                    throw Exception("missing blocks in survey period")
                }
            }
            return list
        }
        // Reached only when the period list itself is null; an empty list returns an empty result.
        throw Exception("missing survey period list")
    }
}
