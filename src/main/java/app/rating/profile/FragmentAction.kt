/*
 * Base for the results a presenter stores and replays; apply does nothing unless a subclass
 * overrides it.
 */
package app.rating.profile

internal abstract class FragmentAction {

	open fun apply(fragment: BaseRatingFragment) {
		// NOOP
	}
}
