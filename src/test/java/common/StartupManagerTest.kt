/*
 * StartupManager.load reports through StartupCallback. Outcome turns each callback into a string,
 * so start() can wait until one fires and return it. With a signed-in user the result is "success"
 * and a logged GET of the home configuration with status 200; with no session it is "logout
 * requested". The splash image loader is checked through the id its callback receives.
 */
package common

import app.network.actions.SplashImageLoader
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn

/**
 * The splash's last step, the home configuration (v1 home/get_config), and its splash image
 * (v1 home/get_splash_image), against the back-end stand-in: a signed-in user's configuration ends
 * the start-up; without a session the start-up asks for a logout.
 */
@RunWith(RobolectricTestRunner::class)
class StartupManagerTest {

    @get:Rule
    val backend = Backend()

    /**
     * Idles until any callback has set a value and returns it, so whichever callback fired first
     * decides the result.
     */
    private fun start(): String {
        val outcome = Outcome()
        StartupManager().load(outcome)
        idleMainLooperUntil { outcome.value != null }
        return outcome.value!!
    }

    @Test
    fun aSignedInUsersConfigurationEndsTheStartUp() {
        signIn(ANA, ANA_PASSWORD)

        assertEquals("success", start())
        assertEquals(true, backend.server.requests().contains("GET /api/v3/home/get_config -> 200"))
    }

    @Test
    fun withoutASessionTheStartUpAsksForALogout() {
        // No signIn here, so there is no session.
        assertEquals("logout requested", start())
    }

    @Test
    fun theSplashImageIsTheUsersCompanys() {
        signIn(ANA, ANA_PASSWORD)

        // Filled by the anonymous callback; it stays null until onSuccess runs, which the wait
        // below depends on.
        var code: Int? = null
        SplashImageLoader().loadSplashImage(object : SplashImageLoader.SplashImageCallback {
            override fun onSuccess(id: Int) {
                code = id
            }
        })
        idleMainLooperUntil { code != null }

        assertEquals(2, code)
    }

    private class Outcome : StartupManager.StartupCallback {
        var value: String? = null
        override fun onStartupComplete() { value = "complete" }
        override fun onLogoutRequested() { value = "logout requested" }
        override fun onSuccess() { value = "success" }
    }

    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
    }
}
