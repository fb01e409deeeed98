/*
 * Wipes every cookie in the app's WebView cookie store and writes the emptied store to disk.
 */
package app.common

import android.content.Context
import android.webkit.CookieManager
import android.webkit.CookieSyncManager

/**
 * The web session that Azure SSO signs in through: reset after the MSAL sign-out, so the next
 * sign-in asks for the account again.
 */
object SurveyBlockArgs {

    @JvmStatic
    @Suppress("DEPRECATION")
    fun reset(context: Context) {
        // On old Android versions the sync manager has to exist before CookieManager is used.
        CookieSyncManager.createInstance(context)
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
    }
}
