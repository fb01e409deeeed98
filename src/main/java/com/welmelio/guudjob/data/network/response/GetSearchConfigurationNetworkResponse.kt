/*
 * Search settings reply carrying a single nullable flag that says whether the Twitter module is
 * enabled.
 */
package com.welmelio.guudjob.data.network.response

data class GetSearchConfigurationNetworkResponse(
        val twitterModuleEnabled:Boolean?
        )
