/*
 * A view state that hides the progress indicator and passes the accumulated chats to the screen.
 */
package app.chat3

import app.presenter.ScreenView
import app.presenter.ViewState
import com.welmelio.guudjob.android.models.Chat

class ShowChatsAction(private val chats: List<Chat>): ViewState() {
    override fun apply(view: ScreenView) {
        super.apply(view)
        // Any screen that does not implement ChatHistoryView throws ClassCastException.
        view.setProgressVisible(false)
        (view as ChatHistoryView).showChats(chats)
    }
}
