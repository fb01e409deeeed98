/*
 * Holds a nullable list of profile entities; callers must handle null.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.SimpleProfileEntity

data class GetMainCompanyProfilesNetworkResponse(
    val profiles: ArrayList<SimpleProfileEntity>? )
