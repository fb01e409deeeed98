/*
 * Screen state that shows the network error, then dismisses the fragment.
 */
package app.ui.createrating

internal class DismissAction : ViewAction() {
    public override fun apply(fragment: CreateInternalRatingFragment) {
        fragment.showNetworkError()
        fragment.dismiss()
    }
}
