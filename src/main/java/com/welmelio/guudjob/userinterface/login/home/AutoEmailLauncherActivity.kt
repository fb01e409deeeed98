/*
 * Forwards this launch to SplashActivity with the "autoEmailLogin" extra set, using a fresh task
 * stack, then closes itself.
 */
package com.welmelio.guudjob.userinterface.login.home

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.TaskStackBuilder
import com.welmelio.guudjob.userinterface.splash.SplashActivity

class AutoEmailLauncherActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A restored instance skips the launch, so the splash is not started a second time.
    if (savedInstanceState != null) return
    TaskStackBuilder.create(this)
            .addNextIntent(Intent(this, SplashActivity::class.java).putExtra("autoEmailLogin", true))
            .startActivities()
    finish()
  }
}
