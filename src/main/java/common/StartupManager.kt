/*
 * Runs one configuration load per call to load and turns its outcome into one of the three
 * callback methods; attach, detach and handleActivityResult are hooks that do nothing here.
 */
package common

import android.content.Intent
import androidx.fragment.app.Fragment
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

    /**
     * The handlers are set before loadHomeConfiguration is called, so they are in place when the
     * load finishes.
     */
    fun load(callback: StartupCallback) {
        HomeConfigurationLoader()
            .setOnConfigurationLoaded { callback.onSuccess() }
            .setOnFailure { error ->
                when (error) {
                    // Only NETWORK and UNKNOWN let the startup go on; every other kind asks for a
                    // logout.
                    ErrorKind.NETWORK, ErrorKind.UNKNOWN -> callback.onStartupComplete()
                    else -> callback.onLogoutRequested()
                }
            }
            .loadHomeConfiguration()
    }

    /**
     * The splash attaches its screen while it is shown. The start-up only loads data and opens no
     * screen of its own, so it keeps no reference to it.
     */
    fun attach(fragment: Fragment) {
    }

    /**
     * Nothing to release, as attach keeps nothing.
     */
    fun detach() {
    }

    /**
     * The splash offers each activity result here first. The start-up starts no activity for a
     * result, so it consumes none and every result goes on to the splash's own branches.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false
}
