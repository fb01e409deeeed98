package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.SimpleSurvey
import com.welmelio.guudjob.android.restV1.entity.SimpleSurveyEntity

/**
* A mapper between SimpleSurveyEntity instances and instances of the domain
* SimpleSurvey class
*/
class SimpleSurveyMapper {

    /**
     * Missing flags default to false, so an unknown survey is treated as neither a self evaluation
     * nor anonymous.
     */
    fun transform(simpleSurvey: SimpleSurveyEntity): SimpleSurvey {
        return SimpleSurvey(
                simpleSurvey.id,
                simpleSurvey.name,
                simpleSurvey.profileId,
                simpleSurvey.isSelfEvaluation ?: false,
                simpleSurvey.anonymous ?: false
        )
    }

}
