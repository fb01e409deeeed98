/*
 * Open so other states can extend loading; applying switches progress on.
 */
package app.presenter

/**
 * A request is running: the view shows its progress indicator.
 */
open class LoadingState : ViewState() {

    override fun apply(view: ScreenView) {
        super.apply(view)
        view.setProgressVisible(true)
    }
}
