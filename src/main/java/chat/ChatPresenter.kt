/*
 * Holds one chat's message list and page cursor. It loads page 1 on creation and later pages on
 * demand, and turns repository results into view states. LatestMessagesCallback routes paged
 * results to onPageLoaded, and NewerMessagesCallback routes newest-page checks to onNewerMessages.
 */
package chat

import app.network.actions.ChatMessageRepository
import app.presenter.BasePresenter
import app.presenter.LoadingState
import com.welmelio.guudjob.android.models.ChatMessage

class ChatPresenter(private val chatId: String?) : BasePresenter() {
    private val messageApi: ChatMessageRepository by lazy { ChatMessageRepository() }

    /**
     * Kept newest first: addMessage and onNewerMessages prepend, and onPageLoaded appends older
     * pages.
     */
    private var messages: List<ChatMessage> = emptyList()
    /**
     * Next page number expected, taken from the last paged response. When it is null, paging
     * stops, because onMessageShown can never match it.
     */
    private var nextPage: Int? = 1

    init {
        if (chatId != null) {
            setState(LoadingState())
            ChatMessageRepository().getMessagesForChat(chatId, 1, LatestMessagesCallback(this))
        }
    }

    private val chatView get() = getView() as? ChatView

    fun addMessage(message: ChatMessage) {
        messages = listOf(message) + messages
        chatView?.showIncomingMessage(message)
    }

    fun onPageLoaded(messages: List<ChatMessage>, nextPage: Int?) {
        this.messages = this.messages + messages
        this.nextPage = nextPage
        // Sends only this page, because the fragment appends it to what the list already shows.
        setState(SetMessagesAction(messages))
        setState(CancelNotificationsAction())
    }

    fun refreshMessages() {
        setState(SetMessagesAction(messages))
    }

    fun onNewerMessages(messages: List<ChatMessage>) {
        // Adds only the first message of the fetched page, and only when its id differs from the
        // stored first. For example, if the stored first is "a" and the page is "c","b","a", just
        // "c" is added.
        if (messages.isNotEmpty() && (this.messages.isEmpty() || messages.first().id != this.messages.first().id)) {
            setState(AddMessageAction(messages.first()))
            // Make sure we store the complete collection of messages
            this.messages = listOf(messages.first()) + this.messages
            setState(CancelNotificationsAction())
        }
    }

    fun onMessageShown(index: Int) {
        if (chatId != null) {
            val nextIndex = index + 1
            if (nextIndex == nextPage) {
                messageApi.getMessagesForChat(chatId, nextIndex, LatestMessagesCallback(this))
            }
        }
    }

    fun reloadLatest() {
        // Only update if we have stopped loading previous pages
        if (getState() !is LoadingState && chatId != null) {
            messageApi.getMessagesForChat(chatId, 1, NewerMessagesCallback(this))
        }
    }
}
