package chat

import app.presenter.BasePresenter
import app.network.actions.ChatMessageRepository
import com.welmelio.guudjob.android.models.ChatMessage

/**
 * Callback for checking for newer messages.
 * All newer messages must fit on a the first page.
 * If not, the callback might not deliver all new messages.
 */
class NewerMessagesCallback(presenter: ChatPresenter) : BasePresenter(presenter), ChatMessageRepository.ChatMessageListCallback {
    /**
     * Only the newest message on page 1 is used, through onNewerMessages; nextPage is ignored so
     * paging state stays as it is.
     */
    override fun onSuccess(messages: List<ChatMessage>, nextPage: Int?) {
        (getPresenterReference().get() as? ChatPresenter)?.onNewerMessages(messages)
    }
}
