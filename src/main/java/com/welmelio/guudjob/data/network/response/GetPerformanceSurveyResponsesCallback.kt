/*
 * Delivers a paginated performance survey responses model on success; onError signals failure
 * without passing any details.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.PerformanceSurveyResponsesPaginated

interface GetPerformanceSurveyResponsesCallback {

    fun onSuccess(performanceSurveyResponsesPaginated: PerformanceSurveyResponsesPaginated)
    fun onError()
}
