/*
 * Passes the stored error code to the fragment's cannot-rate notification.
 */
package app.rating.profile

internal class CannotRateAction(private val code: Int): FragmentAction() {
	override fun apply(fragment: BaseRatingFragment) {
		super.apply(fragment)

		fragment.notifyCannotRate(code)
	}
}
