/*
 * Screen contract that extends ScreenView with the user detail calls. Its default methods map
 * shared states onto others: showing content refreshes the user, a user that no longer exists gets
 * the generic error, and a blocked user gets the permission-denied screen.
 */
package userdetail

import app.presenter.ScreenView
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration

/**
 * The user detail screen as its presenter ([UserDetailView]) and view states see it.
 */
interface UserDetailContentView : ScreenView {

    fun showUser(user: User, configuration: UserDetailConfiguration)

    /** Runs once the user is on screen: the launch action or the requested rating comes next. */
    fun refreshUser()

    /** Opens the header's action menu (the actions button's own click). */
    fun refreshHeader()

    fun openChat(chatId: String?)

    /** The profile pages' own action buttons; each starts the same action as the header's. */
    fun onRegularRatingClick()

    fun onInternalRatingClick()

    fun onAcknowledgeClick()

    fun onPerformanceClick()

    fun onSurveyClick()

    fun showContent() {
        refreshUser()
    }

    /**
     * Does nothing unless an implementation overrides it.
     */
    fun showProfileHeader(profileId: String?) {
    }

    fun showUserNoLongerExists() {
        showGenericError()
    }

    fun showUserBlocked() {
        showPermissionDenied()
    }
}
