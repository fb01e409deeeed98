/*
 * Converts the list of available push surveys from the network into app models, validating each
 * entry and reading its start date through the shared date parser.
 */
package app.mapping

import app.common.DateParser
import com.welmelio.guudjob.android.models.PushSurvey
import com.welmelio.guudjob.android.restV1.mapper.AvatarMapper
import com.welmelio.guudjob.data.network.response.GetAvailablePushSurveysNetworkResponse

class PushSurveyMappers {

    companion object {
        fun mapPushSurveys(response: GetAvailablePushSurveysNetworkResponse): List<PushSurvey> {
            // A null list throws; an empty list maps to an empty result, and a single bad entry
            // fails the whole list.
            return response.pushSurveys?.map {
                // Id, name and first block id are checked in that order, and the first missing one
                // throws.
                if(it.id == null)
                    throw RuntimeException("missing id")
                if(it.name == null)
                    throw RuntimeException("missing name")
                if(it.firstBlockId == null)
                    throw RuntimeException("missing first block id")
                // When the parser returns null for the start date, the entry throws.
                val date = DateParser.parseDate(it.startDate) ?: throw Exception("missing startDate")
                // An avatar that the avatar mapper turns into null also throws; a missing
                // anonymous flag becomes false.
                val avatar = AvatarMapper.transform(it.mainCompanyAvatar)
                    ?: throw RuntimeException("missing avatar")

                PushSurvey(
                    id = it.id,
                    name = it.name,
                    description = it.description,
                    firstBlockId = it.firstBlockId,
                    startDate = date,
                    companyAvatar = avatar,
                    anonymous = it.anonymous ?: false
                )
            } ?: throw RuntimeException("missing list")
        }
    }
}
