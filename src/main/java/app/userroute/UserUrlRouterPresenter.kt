/*
 * Starts looking up the user id for the slug as soon as it is constructed and turns each outcome
 * into a FragmentAction. The latest action is kept and applied when it is set and again on every
 * attach. A result that arrives while no fragment is attached is therefore delivered once one
 * attaches, and each later reattach replays it.
 */
package app.userroute

import android.content.Context
import app.network.actions.UserService
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment

class UserUrlRouterPresenter(slug: String, context: Context = Guudjob.getInstance()) : BasePresenter(context) {

    private var action: FragmentAction = IdleAction()

    init {
        UserService().fetchUserId(slug, PresenterCallback(this))
    }

    /**
     * With no fragment attached this does nothing; the stored action waits for attach.
     */
    private fun applyAction() {
        (fragment as UserUrlRouterFragment?)?.let { action.apply(it) }
    }

    fun onLoading() {
        setAction(LoadingAction())
    }

    override fun attach(fragment: OldPresenterFragment?) {
        super.attach(fragment)
        applyAction()
    }

    override fun onForbiddenFailure() {
        setAction(ForbiddenAction())
    }

    override fun onNetworkFailure() {
        setAction(NetworkFailureAction())
    }



    fun navigateToUser(userId: String) {
        setAction(SuccessAction(userId))
    }

    fun setAction(value: FragmentAction) {
        action = value
        applyAction()
    }
}
