/*
 * Loads the data for the chat screen, by chat id if one was given and otherwise by user id. It
 * sets a LoadingState first, then ShowChatState or ShowUserState, and each state's apply hands the
 * result to the view. The loaded user is kept in user for the fragment.
 */
package ui.chat.detail

import app.network.actions.ChatRepository
import app.network.actions.UserService
import app.presenter.BasePresenter
import app.presenter.LoadingState

import com.welmelio.guudjob.android.models.Chat
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration

class ChatDetailPresenter(
    private val chatId: String?,
    private val userId: String?
) : BasePresenter() {

    private val chatRepository: ChatRepository by lazy { ChatRepository() }
    private val userRepository: UserService by lazy { UserService() }
    /**
     * Set from chat.user, which may be null, or from the fetched user; read by
     * ChatDetailFragment.getCurrentUserId.
     */
    var user: User? = null
    private fun loadChat(chatId: String) {
        state = LoadingState()
        chatRepository.getChatById(chatId, object : BasePresenter(this@ChatDetailPresenter),
            ChatRepository.ChatCallback {
            override fun onChatLoaded(chat: Chat) {
                this@ChatDetailPresenter.user = chat.user
                this@ChatDetailPresenter.state = ShowChatState(chat)
            }
        })
    }

    private fun loadUser(userId: String) {
        state = LoadingState()
        userRepository.fetchUserById(userId, object : BasePresenter(this@ChatDetailPresenter),
            UserService.UserCallback2 {
            override fun onUserLoaded(user: User, userDetailConfiguration: UserDetailConfiguration?) {
                this@ChatDetailPresenter.user = user
                this@ChatDetailPresenter.state = ShowUserState(user)
            }
        })
    }

    fun loadDetail() {
        // chatId wins when both are given: with chatId "c" and userId "u", only chat "c" is
        // loaded.
        chatId?.let {
            loadChat(it)
            return
        }
        userId?.let {
            loadUser(it)
            return
        }
        // Reached only when both ids are null.
        throw Exception("neither chat id nor user id was provided");
    }
}
