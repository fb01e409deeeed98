/*
 * Loads chats page by page from ChatRepository and keeps one growing list. ChatsLoadCallback calls
 * appendChats with each response, and that publishes ShowChatsAction with the full list. The page
 * number from the last response decides what loadNextPage asks for. A new request is ignored while
 * the state is LoadingState.
 */
package app.chat3

import app.network.actions.ChatRepository
import app.presenter.BasePresenter
import app.presenter.LoadingState
import com.welmelio.guudjob.android.models.Chat

class ChatHistoryPresenter(): BasePresenter() {
    /**
     * Stays null before the first response, or whenever a response returns a null page; either way
     * loadNextPage does nothing.
     */
    private var page: Int? = null
    private var chats: List<Chat> = emptyList()

    private fun loadPage(page: Int) {
        val state = getState()
        if (state is LoadingState) return
        setState(LoadingState())
        if (page == 1) {
            // If we're refreshing, start with a clean sheet
            chats = emptyList()
        }
        ChatRepository().getChats(ChatsLoadCallback(this), page)
    }

    fun appendChats(chats: List<Chat>, page: Int?) {
        // For example, 20 chats already held plus 10 new ones publish 30.
        this.chats = this.chats + chats
        this.page = page
        setState(ShowChatsAction(this.chats))
    }

    fun loadNextPage() {
        val page = page
        if (page != null) {
            loadPage(page)
        }
    }

    fun refresh() {
        loadPage(1)
    }
}
