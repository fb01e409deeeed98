package common

import app.error.ErrorKind
import app.network.actions.HomeConfigurationLoader

/**
 * The last step of the splash: loads the home configuration (v1 home/get_config) once the user is
 * known. A loaded configuration ends the startup with onSuccess; a failure of the session
 * (authentication, forbidden, banned, blocked, gone) asks for a logout; any other failure still
 * ends the startup, and home loads its configuration again.
 */
class StartupManager {

    interface StartupCallback {
        fun onStartupComplete()
        fun onLogoutRequested()
        fun onSuccess()
    }

    fun load(callback: StartupCallback) {
        HomeConfigurationLoader()
            .setOnConfigurationLoaded { callback.onSuccess() }
            .setOnFailure { error ->
                when (error) {
                    ErrorKind.NETWORK, ErrorKind.UNKNOWN -> callback.onStartupComplete()
                    else -> callback.onLogoutRequested()
                }
            }
            .loadHomeConfiguration()
    }
}
