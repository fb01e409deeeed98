/*
 * Carries the answers to a single push survey block as a list of question responses.
 */
package com.welmelio.guudjob.data.network.models

import com.welmelio.guudjob.android.models.BlockQuestionResponse

data class PushSurveySingleBlockAnswers(val pushAnswers: List<BlockQuestionResponse>)
