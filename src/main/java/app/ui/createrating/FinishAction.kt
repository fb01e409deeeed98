/*
 * Screen state that shows the generic error, then finishes the fragment.
 */
package app.ui.createrating

internal class FinishAction : ViewAction() {
    override fun apply(fragment: CreateInternalRatingFragment) {
        fragment.showGenericError()
        fragment.finish()
    }
}
