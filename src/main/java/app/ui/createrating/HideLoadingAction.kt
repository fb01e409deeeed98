/*
 * Screen state that turns the fragment's loading indicator off.
 */
package app.ui.createrating

internal class HideLoadingAction : ViewAction() {
    public override fun apply(fragment: CreateInternalRatingFragment) {
        fragment.setLoading(false)
    }
}
