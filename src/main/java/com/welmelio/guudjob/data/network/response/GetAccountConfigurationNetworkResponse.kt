/*
 * Wraps the account configuration entity a network call returns, which may be null.
 */
package com.welmelio.guudjob.data.network.response

data class GetAccountConfigurationNetworkResponse (
    val accountConfiguration: AccountConfigurationEntity?
)
