/*
 * Wraps the one profile entity returned by a profile request; the profile may be null.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.ProfileEntity

data class GetProfileSingleInfoNetworkResponse(val profile:ProfileEntity?)
