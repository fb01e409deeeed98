/*
 * Runs VersionChecker.check against a BackendServer that each test starts on the port of the app's
 * configured backend_url, and records which callback fired. check() idles the main looper until
 * Outcome holds a value and returns it as a label. A test that starts no server gets the
 * network-error path, and @After stops whichever server was started.
 */
package network

import backend.BackendServer
import com.guudjob.qpeople.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.idleMainLooperUntil
import java.net.URI

/**
 * The splash's version check (v1 system/check_os_version through RunPermissionService) against the
 * back-end stand-in: the app runs, or is told that the service is under maintenance or that the
 * network failed (UpdateActivityTest takes the mandatory update from the launcher).
 */
@RunWith(RobolectricTestRunner::class)
class VersionCheckerTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The port comes from the configured URL, so the app's own requests reach this server
     * unchanged.
     */
    private val port = URI(app.getString(R.string.backend_url)).port
    private var server: BackendServer? = null

    @After
    fun stopServer() {
        // The safe call covers the test that never starts a server.
        server?.stop()
    }

    private fun startServer(): BackendServer = BackendServer().start(port).also { server = it }

    private fun check(): String {
        val outcome = Outcome()
        VersionChecker().check(outcome)
        idleMainLooperUntil { outcome.value != null }
        return outcome.value!!
    }

    @Test
    fun theCurrentVersionRuns() {
        startServer()
        assertEquals("passed", check())
    }

    @Test
    fun maintenanceStopsTheApp() {
        startServer().setMaintenance(true)
        assertEquals("maintenance", check())
    }

    @Test
    fun noServerIsANetworkError() {
        // Nothing listens on the port, so the request fails to connect.
        assertEquals("network error", check())
    }

    /**
     * Maps each callback to a fixed label, and the last call wins. The callbacks these tests never
     * reach are still needed to implement the interface.
     */
    private class Outcome : VersionChecker.VersionCheckCallback {
        var value: String? = null
        override fun onNetworkError() { value = "network error" }
        override fun onGenericError() { value = "generic error" }
        override fun onVersionCheckPassed() { value = "passed" }
        override fun onUnderMaintenance() { value = "maintenance" }
        override fun onUpdateMandatory() { value = "update mandatory" }
        override fun onUpdateSuggested() { value = "update suggested" }
    }
}
