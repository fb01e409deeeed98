package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.RatingType

/**
* A mapper between the type codes used to identify rating types and instances
* of the RatingType enum
*/
class RatingTypeMapper {

    /**
     * Codes 1..3 map to rating types; any other value throws, so callers must handle unknown
     * types.
     */
    @Throws(Exception::class)
    fun transform(code: Int): RatingType {
        return when(code) {
            1 -> RatingType.REGULAR
            2 -> RatingType.INTERNAL_STANDARD
            3 -> RatingType.ACKNOWLEDGE
            else -> throw Exception("unknown value for rating type: $code")
        }
    }
}
