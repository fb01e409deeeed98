package network

import backend.BackendServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.guudjob.qpeople.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.idleMainLooperUntil
import java.net.URI
import java.nio.file.Files

/**
 * The splash's version check (v1 system/check_os_version through RunPermissionService) against the
 * back-end stand-in, whose seed names the latest and the minimum version per OS: the app runs,
 * is told an update is needed, that the service is under maintenance, or that the network failed.
 */
@RunWith(RobolectricTestRunner::class)
class VersionCheckerTest {

    private val app = RuntimeEnvironment.getApplication()
    private val port = URI(app.getString(R.string.backend_url)).port
    private var server: BackendServer? = null

    @After
    fun stopServer() {
        server?.stop()
    }

    /** The seed, with the Android versions (os_type 1) changed as given. */
    private fun startServer(latest: String? = null, minimum: String? = null): BackendServer {
        val seed = JsonParser.parseString(javaClass.classLoader!!.getResource("backend/seed.json")!!.readText()).asJsonObject
        val android = seed.getAsJsonArray("os_versions").map { it.asJsonObject }.first { it.get("os_type").asInt == 1 }
        latest?.let { android.addProperty("latest", it) }
        minimum?.let { android.addProperty("minimum", it) }
        val file = Files.createTempFile("seed", ".json")
        Files.writeString(file, seed.toString())
        return BackendServer(file).start(port).also { server = it }
    }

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
    fun aVersionBelowTheMinimumMustUpdate() {
        startServer(latest = "4.1.0", minimum = "4.0.0")
        assertEquals("update mandatory", check())
    }

    @Test
    fun maintenanceStopsTheApp() {
        startServer().setMaintenance(true)
        assertEquals("maintenance", check())
    }

    @Test
    fun noServerIsANetworkError() {
        assertEquals("network error", check())
    }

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
