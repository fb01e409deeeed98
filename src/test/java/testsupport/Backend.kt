package testsupport

import backend.BackendServer
import com.guudjob.qpeople.R
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import java.net.URI

/**
 * The back-end stand-in, started fresh for each test on the port that the app's backend_url names
 * (so the app's own addresses reach it) and stopped after. Use as `@get:Rule val backend = Backend()`
 * in a Robolectric test.
 */
class Backend : ExternalResource() {

    lateinit var server: BackendServer
        private set

    private var port = 0

    override fun before() {
        port = URI(RuntimeEnvironment.getApplication().getString(R.string.backend_url)).port
        server = BackendServer().start(port)
    }

    /** Runs [action] while the stand-in is stopped, then starts it again on its port, its state kept. */
    fun whileDown(action: () -> Unit) {
        server.stop()
        try {
            action()
        } finally {
            server.start(port)
        }
    }

    /**
     * The requests answered so far, once there are at least [count] of them. The stand-in logs a
     * request just after answering it, so the caller can hold the answer first; waits up to 5 s.
     */
    fun requests(count: Int): List<String> {
        val deadline = System.nanoTime() + 5_000_000_000
        while (server.requests().size < count && System.nanoTime() < deadline) Thread.sleep(10)
        return server.requests()
    }

    override fun after() {
        server.stop()
    }
}
