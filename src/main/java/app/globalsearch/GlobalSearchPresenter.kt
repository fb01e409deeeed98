/*
 * Connects the global search screen to the current user. loadCurrentUser starts a UserService
 * request with a CurrentUserCallback bound to this presenter, and showUser passes a loaded user on
 * to the activity.
 */
package app.globalsearch

import android.content.Context
import app.network.actions.UserService
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter
import com.welmelio.guudjob.userinterface.globalsearch.GlobalSearchActivity

class GlobalSearchPresenter(context: Context, private val activity: GlobalSearchActivity):
    BasePresenter(context)
{

    private val context = context


    fun loadCurrentUser() {

        val callback = CurrentUserCallback(this)
        UserService().fetchCurrentUser(callback)
    }


    fun showUser(currentUser: User) {

        activity.onUserLoaded(currentUser)
    }
}
