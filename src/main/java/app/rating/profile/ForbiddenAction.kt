/*
 * Reports a forbidden failure to the fragment when applied.
 */
package app.rating.profile

internal class ForbiddenAction(): FragmentAction() {

	override fun apply(fragment: BaseRatingFragment) {
		super.apply(fragment)

		fragment.notifyForbiddenFailure()
	}
}
