/*
 * A shortcut entry point that forwards to SplashActivity with a GlobalSearchLink under the
 * "deepLink" extra, then finishes.
 */
package com.welmelio.guudjob.userinterface.shortcut

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.welmelio.guudjob.userinterface.splash.SplashActivity
import app.deeplink.GlobalSearchLink
import org.jetbrains.anko.startActivity

internal class RateShortcutActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If we have a saved instance state then we do nothing.
        if (savedInstanceState != null) {
            // On recreation the splash screen is not launched a second time.
            return
        }

        startActivity<SplashActivity>(
                "deepLink" to GlobalSearchLink()
        )

        finish()
    }
}
