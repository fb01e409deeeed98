/*
 * Carries the result of saving internal survey answers; each field defaults to null when absent.
 */
package com.welmelio.guudjob.data.network.response

data class CreateInternalSurveyAnswersResponse(val status: Int? = null,
                                               val notSaved: String? = null,
                                               val errors: List<String>? = null)
