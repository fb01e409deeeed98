/*
 * Screen callbacks driven by the delete states and the delete presenter.
 */
package ui.user.delete

internal interface DeleteUserView {
    fun showConfirmation()
    fun showSuccess()
    fun onCancelled()
}
