/*
 * Converts integer visibility codes from the API into rating mode enums. Internal and regular
 * ratings each have their own code table, and a code missing from the matching table raises an
 * Exception.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.InternalRatingMode
import com.welmelio.guudjob.android.models.RegularRatingMode

/**
* A mapper between the rating mode codes returned from the API and
* instances of the InternalRatingMode and RegularRatingMode classes.
*/
class RatingModeMapper {

    /**
     * The two tables overlap only on code 1, which means always private in both. Codes 0 and 2
     * mean different modes: internal 0 is negative private, regular 0 is user chooses, and regular
     * 2 is always public. A code must therefore go through the method for its own rating kind.
     */
    private companion object {
        private const val INTERNAL_ALWAYS_PRIVATE = 1
        private const val INTERNAL_NEGATIVE_PRIVATE = 0
        private const val INTERNAL_USER_CHOOSES = 2

        private const val REGULAR_ALWAYS_PRIVATE = 1
        private const val REGULAR_ALWAYS_PUBLIC = 2
        private const val REGULAR_NEGATIVE_PRIVATE = 3
        private const val REGULAR_USER_CHOOSES = 0
    }

    @Throws(Exception::class)
    fun transformInternal(code: Int): InternalRatingMode {
        return when(code) {
            INTERNAL_ALWAYS_PRIVATE -> InternalRatingMode.ALWAYS_PRIVATE
            INTERNAL_NEGATIVE_PRIVATE -> InternalRatingMode.NEGATIVE_PRIVATE
            INTERNAL_USER_CHOOSES -> InternalRatingMode.USER_CHOOSES
            else -> throw Exception("unknown internal rating visibility type code: $code")
        }
    }
    /**
     * Regular codes run from 0 to 3. For example, 3 maps to NEGATIVE_PRIVATE here, while
     * transformInternal rejects 3 and throws.
     */
    @Throws(Exception::class)
    fun transformRegular(code: Int): RegularRatingMode {
        return when(code) {
            REGULAR_ALWAYS_PRIVATE -> RegularRatingMode.ALWAYS_PRIVATE
            REGULAR_ALWAYS_PUBLIC -> RegularRatingMode.ALWAYS_PUBLIC
            REGULAR_NEGATIVE_PRIVATE -> RegularRatingMode.NEGATIVE_PRIVATE
            REGULAR_USER_CHOOSES -> RegularRatingMode.USER_CHOOSES
            else -> throw Exception("unknown regular rating visibility type code: $code")
        }
    }
}
