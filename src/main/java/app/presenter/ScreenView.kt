/*
 * Minimal view contract: one progress switch and three error displays that states and failure
 * handlers call.
 */
package app.presenter

/**
 * A screen that a [BasePresenter] drives. States reach it through [ViewState.apply]; the error
 * methods are what a failed request shows.
 */
interface ScreenView {
    fun setProgressVisible(visible: Boolean)
    fun showGenericError()
    fun showNetworkError()
    fun showPermissionDenied()
}
