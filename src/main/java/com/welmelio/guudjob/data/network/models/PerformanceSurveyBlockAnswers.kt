/*
 * Holds the answers given to one performance survey block, keyed by blockId, with an optional
 * title that can be reassigned.
 */
package com.welmelio.guudjob.data.network.models

import annotation.Excluded
import com.welmelio.guudjob.android.models.BlockQuestionResponse
import java.io.Serializable

data class PerformanceSurveyBlockAnswers(override val blockId: String, override val answers : List<BlockQuestionResponse>, @field:Excluded override var blockTitle : String?) : Serializable, SurveyBlockAnswers
{
    // Only blockId is compared, so two blocks with different answers but the same id are equal.
    // Other SurveyBlockAnswers types never match.
    override fun equals(other: Any?): Boolean {
        return if(other is PerformanceSurveyBlockAnswers){
            this.blockId == other.blockId
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // Hash is derived from blockId alone, matching equals.
        return this.blockId.hashCode()
    }
}
