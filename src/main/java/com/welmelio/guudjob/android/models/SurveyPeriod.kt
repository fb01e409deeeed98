/*
 * A survey's time window, formatted for display. Each date is localized once, on first use, and
 * dateRange puts both into a string resource.
 */
package com.welmelio.guudjob.android.models

import android.content.Context

import com.guudjob.qpeople.R

import java.util.Date
import java.util.Locale

import app.common.DateParser

data class SurveyPeriod(
        val id:String,
        val blocks: List<Identifiable>,
        val startDate: Date,
        val endDate: Date,
        val surveyResponseDraftId: String?,
) {
    /**
     * Locale.getDefault() is read on first access and the result cached, so a later locale change
     * leaves this string as it was.
     */
    private val startDateString by lazy {
        DateParser.formatLocalizedDate(startDate, Locale.getDefault())
    }
    private val endDateString by lazy {
        DateParser.formatLocalizedDate(endDate, Locale.getDefault())
    }

    fun dateRange(context: Context): String {
        return context.getString(
                R.string.create_internal_survey_period_range,
                startDateString,
                endDateString
        )
    }
}
