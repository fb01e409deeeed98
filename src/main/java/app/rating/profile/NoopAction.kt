/*
 * Initial presenter state: applying it does nothing, so a fragment attached before any result gets
 * no callback.
 */
package app.rating.profile

internal class NoopAction: FragmentAction() {
	// NOOP
}
