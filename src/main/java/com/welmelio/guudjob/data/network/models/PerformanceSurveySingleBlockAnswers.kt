/*
 * Wraps a list of block question responses as performanceAnswers, without any block id.
 */
package com.welmelio.guudjob.data.network.models

import com.welmelio.guudjob.android.models.BlockQuestionResponse

data class PerformanceSurveySingleBlockAnswers(val performanceAnswers : List<BlockQuestionResponse>)
