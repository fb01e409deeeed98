/*
 * Receives a tapped survey response, either to open it or to edit it.
 */
package app.timeline.ui

import com.welmelio.guudjob.data.network.response.PerformanceSurveyItemResponse

interface SurveyResponseListener {
    fun onSurveyResponseSelected(surveyResponse: PerformanceSurveyItemResponse)
    fun onSurveyEditRequested(surveyResponse: PerformanceSurveyItemResponse)
}
