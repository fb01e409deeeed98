/*
 * One screen state that the presenter stores and applies to CreateInternalRatingFragment.
 */
package app.ui.createrating

abstract class ViewAction {
    abstract fun apply(fragment: CreateInternalRatingFragment)
}
