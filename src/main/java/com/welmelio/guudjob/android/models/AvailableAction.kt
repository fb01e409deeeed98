package com.welmelio.guudjob.android.models

import android.content.Context

import androidx.annotation.StringRes

import com.guudjob.qpeople.R

/**
 * The value is the integer code for each action; the codes between 4 and 9 have no constant.
 */
enum class AvailableAction(
        val value: Int,
        @StringRes val stringRes: Int
) {
    RATE(1, R.string.user_detail_header_rate),
    INTERNAL_RATING(2, R.string.user_detail_header_internal_rate),
    INTERNAL_RECOGNITION(3, R.string.user_detail_header_acknowledge),
    INTERNAL_SURVEY_SERVICE(4, R.string.user_detail_header_survey),
    PERFORMANCE_SURVEY(9, R.string.user_detail_header_performance);

    /**
     * Gets the localized name for this action
     */
    fun localized(context: Context): CharSequence = context.getString(stringRes)

    companion object {
        // Built once from the value codes, so lookup needs no scan of the constants.
        private val valuesMap = values().associateBy { it.value }

        /**
         * Gets an [AvailableAction] given its [AvailableAction.value].
         *
         * @param i        the integer.
         * @return The object in question.
         */
        private fun fromInt(i: Int): AvailableAction? = valuesMap[i]

        /**
         * Gets a list of [AvailableAction] given a list of [Int].
         *
         * @param n A list of integers.
         * @return A list of [AvailableAction].
         */
        fun fromIntList(n: List<Int>?): MutableList<AvailableAction>? = n?.mapNotNullTo(mutableListOf()) { fromInt(it) }
    }
}
