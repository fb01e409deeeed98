/*
 * Reports a network failure to the fragment when applied.
 */
package app.rating.profile

internal class NetworkFailureAction: FragmentAction() {

	override fun apply(fragment: BaseRatingFragment) {
		super.apply(fragment)

		fragment.notifyNetworkFailure()
	}
}
