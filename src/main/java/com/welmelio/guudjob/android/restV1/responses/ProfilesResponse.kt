/*
 * Holds a page of profiles plus the inherited pagination data.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.ProfileEntity

data class ProfilesResponse(
        val profiles: List<ProfileEntity>?
): PaginationResponse()
