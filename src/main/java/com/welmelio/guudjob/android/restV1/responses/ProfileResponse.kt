/*
 * Pairs a profile with its detail configuration; either may be null, so callers check each
 * separately.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.ProfileDetailConfigurationEntity
import com.welmelio.guudjob.android.restV1.entity.ProfileEntity

data class ProfileResponse(
        val profile: ProfileEntity?,
        val profileConfiguration: ProfileDetailConfigurationEntity?)
