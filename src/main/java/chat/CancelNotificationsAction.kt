/*
 * View state that cancels every notification this app has posted, through ChatView.
 */
package chat

import app.presenter.ScreenView
import app.presenter.ViewState

class CancelNotificationsAction : ViewState() {
    override fun apply(view: ScreenView) {
        super.apply(view)
        (view as ChatView).cancelNotifications()
    }
}
