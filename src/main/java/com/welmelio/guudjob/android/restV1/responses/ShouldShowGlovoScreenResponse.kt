/*
 * Carries a nullable Boolean result alongside a non-null profile field.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.ProfileEntity

data class ShouldShowGlovoScreenResponse(val result: Boolean?, val profile: ProfileEntity)
