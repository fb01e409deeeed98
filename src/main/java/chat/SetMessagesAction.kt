/*
 * View state that hides progress and then hands the messages to ChatView.showMessages. The cast
 * throws unless the screen implements ChatView.
 */
package chat

import app.presenter.ScreenView
import app.presenter.ViewState
import com.welmelio.guudjob.android.models.ChatMessage

class SetMessagesAction(private val messages: List<ChatMessage>) : ViewState() {
    override fun apply(view: ScreenView) {
        super.apply(view)
        view.setProgressVisible(false)
        (view as ChatView).showMessages(messages)
    }
}
