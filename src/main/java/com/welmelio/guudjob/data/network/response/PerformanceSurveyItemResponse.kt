/*
 * Describes one survey entry with its profile, completion date and results, plus flags for draft,
 * edit, continue and validation state.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.Profile
import java.util.Date

/**
 * The id, name, date, survey id, results and all four flags are non-null; the other fields may be
 * null.
 */
data class PerformanceSurveyItemResponse (
        val id: String,
        val profile : Profile?,
        val name: String,
        val description: String?,
        val doneAt: Date,
        val surveyId: String,
        val surveyResults: SimpleSurveyResults,
        val linkEmailPreview : String?,
        val draft: Boolean,
        val canEdit : Boolean,
        val canContinue : Boolean,
        val isValidated : Boolean,
        val surveyPeriodId : String?,
        val firstBlockId: String?
)
