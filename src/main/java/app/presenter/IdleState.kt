/*
 * Idle state: after the base apply, the progress indicator is turned off.
 */
package app.presenter

/**
 * Nothing is running and nothing is to be shown: the view only hides its progress indicator.
 */
class IdleState : ViewState() {

    override fun apply(view: ScreenView) {
        super.apply(view)
        view.setProgressVisible(false)
    }
}
