/*
 * Groups a list of block question responses under a single profileId.
 */
package com.welmelio.guudjob.data.network.models

import com.welmelio.guudjob.android.models.BlockQuestionResponse

data class InternalSurveyMultipleAnswer constructor(val profileId : String, val answers : List<BlockQuestionResponse>)
