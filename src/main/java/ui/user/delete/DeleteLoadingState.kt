/*
 * Marks a delete request in flight; it adds nothing to the base ViewState behavior.
 */
package ui.user.delete

import app.presenter.ViewState

internal class DeleteLoadingState : ViewState()
