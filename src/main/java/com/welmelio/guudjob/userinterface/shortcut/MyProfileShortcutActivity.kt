package com.welmelio.guudjob.userinterface.shortcut

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.welmelio.guudjob.userinterface.splash.SplashActivity
import app.common.ActivityNavigator
import app.deeplink.UserDetailLink
import org.jetbrains.anko.startActivity
import session.SessionManager

/**
 * Home screen shortcut target that forwards to splash with a user detail deep link, or to login
 * when no user is known.
 */
internal class MyProfileShortcutActivity : AppCompatActivity() {

    private val session: SessionManager = SessionManager.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If we have a saved instance state then we do nothing.
        if (savedInstanceState != null) {
            // On recreation the forward already happened, so it is not repeated.
            return
        }

        // An empty id is taken to mean nobody is logged in.
        val userId = session.getCurrentUserId(this)

        if (userId.isEmpty()) {
            // If no userId then navigate to login
            ActivityNavigator.navigateToLogin(this)
        } else {
            // If we have a userId then open splash with a deep link to user details

            startActivity<SplashActivity>(
                    "deepLink" to UserDetailLink()
            )
            // Only this branch finishes; on the login path the activity stays open.
            finish()
        }
    }
}
