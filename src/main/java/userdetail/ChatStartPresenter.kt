/*
 * Passes the result of a chat-id lookup to the held view, but only when that view is a
 * UserDetailView.
 */
package userdetail

import app.presenter.BasePresenter
import app.network.actions.UserService

class ChatStartPresenter(presenter: UserDetailView) : BasePresenter(presenter), UserService.ChatIdCallback {

    override fun onSuccess(chatId: String) {
        val help = presenter.get()
        if (help is UserDetailView) {
            help.openChat(chatId)
        }
    }

    /**
     * With no chat id, openChat still runs but receives null.
     */
    override fun onEmptyChatId() {
        val help = presenter.get()
        if (help is UserDetailView) {
            help.openChat(null)
        }
    }
}
