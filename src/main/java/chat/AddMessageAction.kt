/*
 * View state that, when applied, casts the screen to ChatView and adds one message to the list's
 * start.
 */
package chat

import app.presenter.ScreenView
import app.presenter.ViewState
import com.welmelio.guudjob.android.models.ChatMessage

class AddMessageAction(private val message: ChatMessage) : ViewState() {
    override fun apply(view: ScreenView) {
        super.apply(view)
        (view as ChatView).showIncomingMessage(message)
    }
}
