/*
 * Pairs a profile with flags that say which profile edits are allowed; either of the two parts may
 * be null.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.ProfileEntity

data class GetEditProfileConfigurationNetworkResponse (
    val profile: ProfileEntity?,
    val profileConfiguration: ConfigurationEntity?
) {
    /**
     * Each flag is a nullable Boolean, so a missing value is not the same as false.
     */
    data class ConfigurationEntity (
        val canChangeJob: Boolean?,
        val canChangeCompany: Boolean?,
        val canChangeDescription: Boolean?,
        val canLeaveCompany: Boolean?,
        val canDeleteProfile: Boolean?
    )
}
