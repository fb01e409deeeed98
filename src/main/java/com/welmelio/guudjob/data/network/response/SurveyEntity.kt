/*
 * Holds a survey's id, name, blocks and two flags, all nullable.
 */
package com.welmelio.guudjob.data.network.response

data class SurveyEntity(
    val id: String?,
    val name: String?,
    val blocks: List<SurveyBlockEntity>?,
    val sendEmailToEmployee: Boolean?,
    val anonymous: Boolean?
)
