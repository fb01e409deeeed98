package chat

import app.presenter.BasePresenter
import app.network.actions.ChatMessageRepository
import com.welmelio.guudjob.android.models.ChatMessage

/**
 * Callback responsible for handling loading of the latest messages.
 * This loads one page at the time and sets nextPage when underlying API calls back.
 * This will initiate SetMessagesAction on the chat view, which will make it show the loaded messages.
 */
class LatestMessagesCallback(presenter: ChatPresenter) : BasePresenter(presenter), ChatMessageRepository.ChatMessageListCallback {
    /**
     * The presenter is held by a reference and may be gone when the reply comes back; the result
     * is then dropped.
     */
    override fun onSuccess(messages: List<ChatMessage>, nextPage: Int?) {
        (getPresenterReference().get() as? ChatPresenter)?.onPageLoaded(messages, nextPage)
    }
}
