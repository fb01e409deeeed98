/*
 * Holds a survey id with its list of SurveyBlockEntity blocks; either may be null.
 */
package com.welmelio.guudjob.android.restV1.entity

import com.welmelio.guudjob.data.network.response.SurveyBlockEntity

data class InternalRecognitionSurveyEntity(
    val id: String?,
    val blocks: List<SurveyBlockEntity>?
)
