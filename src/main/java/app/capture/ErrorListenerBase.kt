/*
 * Implements ErrorListener with no-op onError and onSourceUpdated, making both overrides optional.
 */
package app.capture

abstract class ErrorListenerBase: ErrorListener {
    override fun onError(error: Throwable, source: ProfilesFragment) {}
    override fun onSourceUpdated(source: ProfilesFragment) {}
}
