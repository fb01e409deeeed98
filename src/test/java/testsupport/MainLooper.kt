/*
 * Supplies the single polling loop the tests use for asynchronous work. A condition that is
 * already true returns after one idle with no sleep. Otherwise the loop polls about every 10 ms,
 * and check throws IllegalStateException once the default 10_000 ms have passed.
 */
package testsupport

import org.robolectric.shadows.ShadowLooper

/**
 * Runs the main looper until [condition] holds: network calls answer on OkHttp's or Retrofit's
 * threads and hand their results to the main thread, so the test idles the main looper between
 * short waits. Fails after [timeoutMillis].
 */
fun idleMainLooperUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMillis
    ShadowLooper.idleMainLooper()
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out after $timeoutMillis ms" }
        Thread.sleep(10)
        ShadowLooper.idleMainLooper()
    }
}
