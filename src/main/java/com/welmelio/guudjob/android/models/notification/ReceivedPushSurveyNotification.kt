/*
 * Builds a survey notification from a survey, a profile and the survey's blocks, copying into
 * non-null fields the ids, the survey name, the first block's id and the anonymous flag.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.restV1.entity.ProfileEntity
import com.welmelio.guudjob.android.restV1.entity.SimpleSurveyEntity
import com.welmelio.guudjob.data.network.response.SurveyBlockEntity

class ReceivedPushSurveyNotification(surveyEntity: SimpleSurveyEntity,
                                     profileEntity:ProfileEntity,
                                     blocksEntity:List<SurveyBlockEntity>  ):UserNotification() {

    val  surveyId:String
    val  profileId:String
    val  firstBlockId:String
    val  name:String
    val  anonymous:Boolean

    init {
        this.surveyId = surveyEntity.id!!
        this.profileId = profileEntity.id!!
        // first() throws on an empty block list, and each !! throws on a null value, so
        // construction fails rather than leaving a field unset.
        this.firstBlockId = blocksEntity.first().id!!
        this.name = surveyEntity.name!!
        // A missing anonymous flag counts as false.
        this.anonymous = surveyEntity.anonymous ?: false
    }
}
