/*
 * Converts one training entity into its model, passing the cover image to AvatarMapper and the
 * state to TrainingStateMapper. Only id and name are required. Every other field is copied or
 * converted as nullable, and hasSurvey defaults to false.
 */
package app.mapping

import app.common.DateParser
import com.welmelio.guudjob.android.models.Avatar
import com.welmelio.guudjob.android.models.Identifiable
import com.welmelio.guudjob.android.models.Training
import com.welmelio.guudjob.android.models.TrainingState
import com.welmelio.guudjob.android.restV1.entity.TrainingEntity
import com.welmelio.guudjob.android.restV1.mapper.AvatarMapper
import java.util.Date

class TrainingMapper2 {
    companion object {
        @Throws(Exception::class)
        fun transformTraining(training: TrainingEntity): Training {
            val id: String = training.id ?: throw Exception("missing id")
            val name: String = training.name ?: throw Exception("missing name")
            val trainingType: String? = training.trainingType // can be null
            val coverImage: Avatar? = training.coverImage?.let {
                AvatarMapper.transform(it)
            }
            val videoUrl: String? = training.videoUrl
            val pdfUrl: String? = training.pdfUrl
            val content: String? = training.content
            val hasSurvey: Boolean = training.hasSurvey ?: false
            val profileId: String? = training.profileId
            val surveyId: String? = training.surveyId
            // Survey blocks are taken from the entity as they are, with no SurveyBlocksMapper step
            // as in the survey mappers.
            val surveyBlocks:  List<Identifiable>? = training.surveyBlocks

            // The raw state may be null; TrainingStateMapper then returns null instead of
            // throwing.
            val trainingState: TrainingState? = TrainingStateMapper.transformTrainingState(training.state)
            // The creation date is parsed with DateParser.parseDate, not the dateFromBackend used
            // by the survey mappers, and only when present, so a null leaves it unset.
            val createdAt: Date? = training.createdAt?.let { DateParser.parseDate(it) }
            return Training(id= id,
                    name= name,
                    trainingType= trainingType,
                    coverImage= coverImage,
                    videoUrl= videoUrl,
                    pdfUrl= pdfUrl,
                    content= content,
                    hasSurvey= hasSurvey,
                    profileId= profileId,
                    surveyId= surveyId,
                    surveyBlocks= surveyBlocks,
                    state= trainingState,
                    createdAt= createdAt)
        }
    }
}
