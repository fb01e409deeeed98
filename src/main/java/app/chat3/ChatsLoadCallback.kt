/*
 * Receives the repository's chat-list response and forwards the chats and page number to
 * ChatHistoryPresenter. If the stored reference is gone or is another presenter type, the result
 * is dropped.
 */
package app.chat3

import app.presenter.BasePresenter
import app.network.actions.ChatRepository
import com.welmelio.guudjob.android.models.Chat

class ChatsLoadCallback(presenter: ChatHistoryPresenter): BasePresenter(presenter), ChatRepository.ChatListCallback {
    override fun onSuccess(chats: List<Chat>, page: Int?) {
        val presenter = getPresenter().get()
        if (presenter is ChatHistoryPresenter) {
            presenter.appendChats(chats, page)
        }
    }
}
