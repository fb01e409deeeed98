/*
 * Exposes an injected mapper as a function turning the account-configuration network response into
 * an AccountConfiguration, usable wherever a function value is expected.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.android.models.AccountConfiguration
import com.welmelio.guudjob.data.network.response.GetAccountConfigurationNetworkResponse

class AccountConfigurationMapper(private val mapper: app.mapping.AccountConfigurationMapper) :
        (GetAccountConfigurationNetworkResponse) -> AccountConfiguration {

    override fun invoke(it: GetAccountConfigurationNetworkResponse): AccountConfiguration {
        return mapper.toAccountConfiguration(it)
    }

}
