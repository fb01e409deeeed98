/*
 * Chat-loaded state: it hides progress and passes the chat to the view, which must implement
 * ChatDetailView or the cast throws.
 */
package ui.chat.detail

import app.presenter.ScreenView
import app.presenter.ViewState

import com.welmelio.guudjob.android.models.Chat

internal class ShowChatState(private val chat: Chat) : ViewState() {
    override fun apply(view: ScreenView) {
        super.apply(view)
        view.setProgressVisible(false)
        (view as ChatDetailView).showChat(chat)
    }
}
