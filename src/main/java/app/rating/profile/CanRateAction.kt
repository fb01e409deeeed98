/*
 * Tells the fragment that the profile can be rated, after the no-op base step.
 */
package app.rating.profile

internal class CanRateAction(): FragmentAction() {
	override fun apply(fragment: BaseRatingFragment) {
		super.apply(fragment)

		fragment.notifyCanRate()
	}
}
