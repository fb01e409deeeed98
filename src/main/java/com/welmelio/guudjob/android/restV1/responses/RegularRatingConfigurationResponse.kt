package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.RegularRatingConfigurationEntity
import ic.c_2

/**
 * Reads the JSON key "profile" into configuration; it is declared non-null.
 */
data class RegularRatingConfigurationResponse(
        @field:c_2("profile")
        val configuration: RegularRatingConfigurationEntity)
