/*
 * Presenter that fetches one user by id as soon as it is built. When UserDetailPresenter calls
 * showUserDetail, it stores the user and the configuration and switches its state from loading to
 * loaded. The getters and actions read that stored data, so before the load ends they return null
 * or false and the actions do nothing. Starting a chat goes through a guarded request whose answer
 * comes back through ChatStartPresenter to openChat; block and report start use-case requests that
 * a temporary observer keeps running.
 */
package userdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.network.actions.UserService
import app.presenter.BasePresenter
import app.usecase.ReportUseCase
import app.usecase.UiState
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity.LaunchAction
import com.welmelio.guudjob.userinterface.user.detail.header.HeaderFragment
import session.SessionManager

/**
 * Presenter of the user detail screen: loads the user (v1) as soon as it is built, keeps what was
 * loaded for the screen's actions (chat, call, share, report, block) and replays its state to the
 * screen each time it attaches.
 */
class UserDetailView(private val userId: String) : BasePresenter() {

    private var user: User? = null
    private var configuration: UserDetailConfiguration? = null
    private var chatRequested = false

    init {
        load()
    }

    private fun load() {
        // Set before the request, so an attached screen shows loading until showUserDetail
        // replaces the state.
        state = UserDetailLoadingPresenter()
        UserService().fetchUserById(userId, UserDetailPresenter(this))
    }

    /**
     * Null when no screen is attached or the screen is not a UserDetailContentView; callers then
     * do nothing.
     */
    private val contentView: UserDetailContentView?
        get() = view as? UserDetailContentView

    fun showUserDetail(user: User, configuration: UserDetailConfiguration) {
        this.user = user
        this.configuration = configuration
        state = UserDetailLoadedPresenter(user, configuration)
    }

    fun refresh() {
        // The old user and configuration are kept until the new answer arrives, so the actions go
        // on using them in the meantime.
        load()
    }

    fun currentUser(): User? = user

    /** The user's first profile: ratings, acknowledgements and surveys are made on it. */
    fun profileId(): String? = user?.profiles?.firstOrNull()?.id

    fun phoneNumber(): String? = user?.phone

    /**
     * Compares with the session's id; when nobody is signed in that id is "", which matches only
     * an empty userId.
     */
    fun isOwnProfile(): Boolean =
        userId == SessionManager.getInstance().getCurrentUserId(Guudjob.getInstance())

    /**
     * Needs both the configuration flag and a link, so it is false before the load ends.
     */
    fun canShare(): Boolean = configuration?.canShare == true && user?.link != null

    /** A second tap while the chat id is on its way starts no second request. */
    fun onChatRequested() {
        // onChatOpened must be called to clear the flag; until then every later tap is ignored.
        if (chatRequested) return
        chatRequested = true
        UserService().fetchChatId(userId, ChatStartPresenter(this))
    }

    fun openChat(chatId: String?) {
        contentView?.openChat(chatId)
    }

    fun onChatOpened() {
        chatRequested = false
    }

    /**
     * A recognition or feedback launch opens that action when the loaded configuration allows it;
     * false leaves the screen as it is.
     */
    fun handleLaunchAction(action: LaunchAction): Boolean {
        // Before the load ends, configuration is null, so nothing opens and the result is false.
        val configuration = configuration ?: return false
        // The attached screen must implement HeaderFragment.ActionListener to receive the action.
        val listener = view as? HeaderFragment.ActionListener ?: return false
        return when (action) {
            // also returns the flag itself: when canPerformAcknowledgement is false the result is
            // false and the listener is not called.
            LaunchAction.RECOGNITION -> configuration.canPerformAcknowledgement.also {
                if (it) listener.onAcknowledgeRequested()
            }
            LaunchAction.FEEDBACK -> configuration.canPerformPerformance.also {
                if (it) listener.onPerformanceRequested()
            }
        }
    }

    fun openCreateRating() {
        if (configuration?.canPerformRegularRating == true) {
            (view as? HeaderFragment.ActionListener)?.onRateRequested()
        }
    }

    fun block() {
        observeOnce(ReportUseCase().blockUser(userId))
    }

    fun report() {
        observeOnce(ReportUseCase().reportUser(userId))
    }

    /** The request runs once its LiveData has an observer; the answer itself is not shown. */
    private fun observeOnce(liveData: LiveData<UiState>) {
        liveData.observeForever(object : Observer<UiState> {
            override fun onChanged(value: UiState) {
                // Empty is treated as the not-yet-answered state; the first other value removes
                // the observer, which stays attached until then.
                if (value !is app.usecase.Empty) liveData.removeObserver(this)
            }
        })
    }
}
