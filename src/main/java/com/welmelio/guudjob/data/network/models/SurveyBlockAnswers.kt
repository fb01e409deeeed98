/*
 * Describes a survey block's answers by block id, a nullable title that callers may reassign, and
 * its question responses.
 */
package com.welmelio.guudjob.data.network.models

import com.welmelio.guudjob.android.models.BlockQuestionResponse

interface SurveyBlockAnswers {

    var blockTitle: String?
    val answers: List<BlockQuestionResponse>
    val blockId: String
}
