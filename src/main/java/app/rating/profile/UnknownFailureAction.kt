/*
 * Reports an unknown failure to the fragment when applied.
 */
package app.rating.profile

internal class UnknownFailureAction(): FragmentAction() {
	override fun apply(fragment: BaseRatingFragment) {
		super.apply(fragment)

		fragment.notifyUnknownFailure()
	}
}
