package app.presenter

/**
 * A state written for screens of type [V]; subclasses cast the view they receive to what they
 * need.
 */
abstract class BaseScreenState<V : ScreenView> : ViewState()
