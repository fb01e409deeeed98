/*
 * View state that hides progress and asks the rating detail view to open a chat; the cast throws
 * for any other view type.
 */
package rating.detail

import app.presenter.ScreenView
import app.presenter.ViewState

internal class OpenChatAction(private val chatId: String?, private val userId: String) :
    ViewState() {
    override fun apply(view: ScreenView) {
        super.apply(view)
        view.setProgressVisible(false)
        (view as RatingDetailView).openChat(chatId, userId)
    }
}
