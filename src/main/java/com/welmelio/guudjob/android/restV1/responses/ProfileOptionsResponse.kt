/*
 * Holds a nullable list of profile options, with no pagination.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.ProfileOptionEntity

data class ProfileOptionsResponse (
        val profiles: List<ProfileOptionEntity>?)
