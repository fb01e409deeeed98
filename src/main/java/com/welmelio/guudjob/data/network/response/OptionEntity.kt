/*
 * Holds an id, content, a description and a question flag, every field nullable.
 */
package com.welmelio.guudjob.data.network.response

data class OptionEntity (
        val id : String?,
        val content : String?,
        val description : String?,
        val hasQuestionToShow : Boolean?
)
