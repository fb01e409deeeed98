/*
 * Converts an account configuration network response into an AccountConfiguration model, built
 * from its canDeleteAccount value.
 */
package app.mapping

import com.welmelio.guudjob.android.models.AccountConfiguration
import com.welmelio.guudjob.data.network.response.GetAccountConfigurationNetworkResponse

class AccountConfigurationMapper() {
    fun toAccountConfiguration(response: GetAccountConfigurationNetworkResponse): AccountConfiguration {
        val configuraton = response.accountConfiguration
            ?: throw Exception("missing account configuration field")

        // A null nested configuration and a null canDeleteAccount raise different messages, so a
        // caller can tell which one was absent.
        val config = configuraton
            .canDeleteAccount
            ?.let {
                AccountConfiguration(it)
            } ?: throw Exception("missing can delete account field")

        return  config
    }
}
