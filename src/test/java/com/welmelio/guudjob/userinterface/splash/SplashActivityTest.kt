/*
 * SplashActivity is built from the package's launch intent, and nextScreen waits for whichever
 * screen it starts next and returns that class name. The three tests differ only in the state
 * before launch: a signed-in session, none, or the Backend rule's server set to maintenance. The
 * PlayServicesAvailable shadow is installed for every test in the class.
 */
package com.welmelio.guudjob.userinterface.splash

import android.app.Activity
import android.content.Intent
import android.content.pm.ShortcutManager
import com.guudjob.qpeople.R
import deeplink.UriDeepLinkParser
import com.welmelio.guudjob.userinterface.activities.MaintenanceActivity
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity
import com.welmelio.guudjob.userinterface.login.home.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import session.SessionManager
import testsupport.Backend
import testsupport.PlayServicesAvailable
import testsupport.idleMainLooperUntil
import testsupport.signIn

/**
 * The start chain from the launcher: the splash checks Play services, the version and the
 * session against the back-end stand-in, then opens the home screen, the sign-in or the maintenance
 * screen; a user of a company with the 360 product gets the dynamic "myCompany" shortcut. The
 * launcher run that README names prints where it got to.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesAvailable::class])
class SplashActivityTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Defaults to the launcher intent the package manager gives for this app. The !! fails if the
     * manifest declares no launcher activity.
     */
    private fun launch(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!): Activity =
            Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()

    /** The next screen the splash (or its fragment) starts, by class name. */
    private fun nextScreen(splash: Activity): String {
        var next: Intent? = null
        idleMainLooperUntil {
            // The next screen may be started through the application or for a result from the
            // splash or its fragment. Both are polled, with the application first.
            next = shadowOf(app).nextStartedActivity ?: shadowOf(splash).nextStartedActivityForResult?.intent
            next != null
        }
        // The println reports the reached screen in the test output.
        return next!!.component!!.className.also { println("The launcher reached $it") }
    }

    @Test
    fun aSignedInUserGoesFromTheLauncherToHome() {
        signIn(ANA, ANA_PASSWORD)

        assertEquals(HomeActivity::class.java.name, nextScreen(launch()))
        // After the splash run the session holds the signed-in user's id.
        assertEquals("u1", SessionManager.getInstance().getUserId(app))
        // single fails unless exactly one dynamic shortcut has this id, so both a missing shortcut
        // and duplicates are caught.
        val myCompany = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.single { it.id == "myCompany" }
        // The shortcut's data is the company page for c1 under the configured backend URL.
        assertEquals("${app.getString(R.string.backend_url)}/main_companies/c1", myCompany.intent!!.dataString)
        // Parsing the shortcut's URI and building its task stack checks where the link lands,
        // since the last intent in the stack is the visible screen.
        assertEquals("com.welmelio.guudjob.userinterface.mainCompany.MainCompanyDetailActivity",
                UriDeepLinkParser().parse(myCompany.intent!!.data!!).createTaskStack(app).intents.last().component!!.className)
    }

    @Test
    fun withoutASessionTheSignInOpens() {
        assertEquals(LoginActivity::class.java.name, nextScreen(launch()))
    }

    @Test
    fun underMaintenanceTheMaintenanceScreenOpens() {
        // This is set before launch, so the splash's first request already sees maintenance.
        backend.server.setMaintenance(true)

        assertEquals(MaintenanceActivity::class.java.name, nextScreen(launch()))
    }

    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
    }
}
