package rating.detail

import app.presenter.BasePresenter
import app.network.actions.UserService

/**
 * An empty chat id still opens the chat, with null in place of an id; the view then opens it by
 * the rating user's id.
 */
internal class RatingChatCallback(presenter: RatingDetailPresenter) : BasePresenter(presenter), UserService.ChatIdCallback {
    override fun onSuccess(chatId: String) {
        (getPresenter().get() as? RatingDetailPresenter)?.openChat(chatId)
    }

    override fun onEmptyChatId() {
        (getPresenter().get() as? RatingDetailPresenter)?.openChat(null)
    }
}
