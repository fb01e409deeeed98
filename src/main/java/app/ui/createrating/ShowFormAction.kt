/*
 * Screen state that tells the fragment the rating was saved.
 */
package app.ui.createrating

internal class ShowFormAction() : ViewAction() {
    override fun apply(fragment: CreateInternalRatingFragment) {
        fragment.onRatingSaved()
    }
}
