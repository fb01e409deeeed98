/*
 * Wraps one configuration entity read from the JSON key "profile".
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.RegularRatingConfigurationEntity
import com.google.gson.annotations.SerializedName

data class RegularRatingConfigurationResponse(
        @field:SerializedName("profile")
        val configuration: RegularRatingConfigurationEntity)
