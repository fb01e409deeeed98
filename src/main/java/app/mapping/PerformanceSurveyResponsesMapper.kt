/*
 * Turns a paginated response of performance survey responses into a list of items plus previous
 * and next pages. Each entity is checked field by field: id, survey name, done date, survey id and
 * survey results are required, and any gap throws and ends the whole conversion. Profile,
 * description, link preview and the period and first-block ids may stay null, and the boolean
 * flags default to false. Profiles are converted by ProfileMapper and results by
 * SurveyResultsMappers.
 */
package app.mapping

import app.common.DateParser
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.models.PerformanceSurveyResponsesPaginated
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.restV1.entity.PaginationEntity
import com.welmelio.guudjob.android.restV1.entity.PerformanceSurveyEntity
import com.welmelio.guudjob.android.restV1.entity.PerformanceSurveyResponseEntity
import com.welmelio.guudjob.android.restV1.entity.SurveyResultsEntity
import com.welmelio.guudjob.android.restV1.mapper.ProfileMapper
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyItemsNetworkResponse
import com.welmelio.guudjob.data.network.response.PerformanceSurveyItemResponse
import com.welmelio.guudjob.data.network.response.SimpleSurveyResults
import java.util.Date

class PerformanceSurveyResponsesMapper {
    companion object {
        fun transformPerformanceSurveyResponses( response: GetPerformanceSurveyItemsNetworkResponse): PerformanceSurveyResponsesPaginated {
            val responseValue: GetPerformanceSurveyItemsNetworkResponse = response

            val responseEntities: List<PerformanceSurveyResponseEntity>? = responseValue.surveyResponses
            if (responseEntities != null) {
                val list: MutableList<PerformanceSurveyItemResponse> = ArrayList()
                for (entity in responseEntities) {
                    val id: String = entity.id ?: throw Exception("missing id")
                    // A new ProfileMapper is built for each entity that has a profile; an entity
                    // without one keeps a null profile instead of failing.
                    val profile: Profile? = entity.profile?.let {
                        ProfileMapper().transformProfile(it)
                    }
                    val survey: PerformanceSurveyEntity? = entity.survey
                    val name: String? = survey?.name
                    // A null survey gives a null name, so passing this check also proves the
                    // survey node exists, which is what keeps the later !! accesses from throwing.
                    if (name != null) {
                        val description: String? = entity.survey?.description
                        // survey is not null once the name check passed, so !! cannot throw here;
                        // an unparseable or missing doneAt throws.
                        val doneAt: Date = DateParser.dateFromBackend(entity.survey!!.doneAt)
                                ?: throw Exception("missing doneAt in survey")

                        val surveyId: String? = entity.survey!!.id
                        if (surveyId != null) {
                            // Results must be present and must also map to a non-null value; both
                            // failures use the same message, so the message alone does not show
                            // which step failed.
                            val surveyResultsEntity: SurveyResultsEntity = entity.survey!!.surveyResults ?: throw Exception("missing results")

                            val results: SimpleSurveyResults = SurveyResultsMappers.mapSurveyResults(surveyResultsEntity)
                                    ?: throw Exception("missing results")

                            val linkEmailPreview: String? = entity.linkEmailPreview
                            // Flags absent from the payload default to false, so such an entry
                            // counts as not a draft, not validated and without edit or continue
                            // rights.
                            val draft: Boolean = entity.draft ?: false
                            val canEdit: Boolean = entity.canEdit ?: false
                            val canContinue: Boolean = entity.canContinue ?: false
                            val validated: Boolean = entity.isValidated ?: false
                            val surveyPeriodId: String? = entity.surveyPeriodId
                            val firstBlockId: String? = entity.firstBlockId
                            
                            list.add(PerformanceSurveyItemResponse(
                                id = id,
                                profile= profile,
                                doneAt= doneAt,
                                name= name,
                                description= description,
                                surveyId= surveyId,
                                surveyResults= results,
                                linkEmailPreview = linkEmailPreview,
                                
                                draft = draft,
                                canEdit = canEdit,
                                canContinue = canContinue,
                                isValidated = validated,
                                
                                surveyPeriodId = surveyPeriodId,
                                firstBlockId = firstBlockId
                            ))
                        } else {
                            throw Exception("missing survey id")
                        }
                    } else {
                        throw Exception("missing name")
                    }
                }

                val list2: ArrayList<PerformanceSurveyItemResponse> = ArrayList(list)
                // Pagination is checked only after every entity has converted, so a response with
                // both a bad item and no pagination reports the item error.
                val responseEntity: PaginationEntity = responseValue.pagination
                        ?: throw Exception("missing pagination")
                val paginationEntity = responseEntity

                return PerformanceSurveyResponsesPaginated(
                    responses= list2,
                    pagination= Pagination(paginationEntity.prevPage, paginationEntity.nextPage)
                )
            }
            // Reached only when the survey list itself is null; an empty list instead returns an
            // empty page with its pagination.
            throw Exception("missing survey list")
        }
    }
}
