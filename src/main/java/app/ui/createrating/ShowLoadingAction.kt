/*
 * Screen state that turns the fragment's loading indicator on.
 */
package app.ui.createrating

internal class ShowLoadingAction : ViewAction() {
    public override fun apply(fragment: CreateInternalRatingFragment) {
        fragment.setLoading(true)
    }
}
