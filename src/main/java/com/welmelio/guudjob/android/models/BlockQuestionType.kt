/*
 * Lists the question kinds and maps their lowercase string codes to them.
 */
package com.welmelio.guudjob.android.models

enum class BlockQuestionType{
    TYPE_OPEN,
    TYPE_CLOSED,
    TYPE_CLOSED_CUSTOM,
    TYPE_CLOSED_WITH_VALUE;

    companion object {
        /**
         * Codes use "close", not "closed"; for example, "type_close_custom" maps to
         * TYPE_CLOSED_CUSTOM, while null, "type_closed" or any other string gives null.
         */
        fun fromString(value: String?): BlockQuestionType? {
            return when(value){
                "type_open" -> TYPE_OPEN
                "type_close" -> TYPE_CLOSED
                "type_close_with_value" -> TYPE_CLOSED_WITH_VALUE
                "type_close_custom" -> TYPE_CLOSED_CUSTOM
                else -> null
            }
        }
    }
}
