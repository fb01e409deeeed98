/*
 * Action the presenter runs when the list is scrolled to its end.
 */
package app.ratings

interface RatingsCommand {
    fun apply(presenter: RatingsPresenter)
}
