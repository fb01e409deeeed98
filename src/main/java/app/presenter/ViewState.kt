package app.presenter

/**
 * One state of a screen. The presenter keeps the last one and applies it to every view that
 * attaches, so a recreated screen shows the same thing again.
 */
abstract class ViewState {

    /**
     * The base state changes nothing; subclasses call it first and then update the view.
     */
    open fun apply(view: ScreenView) {
    }
}
