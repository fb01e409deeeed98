/*
 * Starts a profile request as soon as it is constructed and keeps the latest result as a
 * ProfileState. Each setState applies the state to the attached fragment at once, and attach
 * applies it again.
 */
package profile.detail.view

import android.content.Context

import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment

import app.network.actions.ProfileRequests

class ProfilePresenter(slug:String, context: Context = Guudjob.getInstance()) : BasePresenter(context){

    private var state: ProfileState = IdleState()

    init {
        // The request starts during construction, so results can arrive before a fragment is
        // attached.
        ProfileRequests().getProfileById2(slug, PresenterCallback(this))
    }

    override fun attach(fragment: OldPresenterFragment?) {
        super.attach(fragment)
        // Applies the last stored state again, so a fragment that attaches late still gets any
        // result that came in earlier.
        applyState()
    }

    fun onProfileLoaded(profile: Profile?) {
        setState(SuccessState(profile?.user?.id))

    }

    override fun onForbiddenFailure() {
        setState(ForbiddenState())
    }

    override fun onNetworkFailure() {
        setState(NetworkErrorState())
    }

    fun onLoading() {
        setState(LoadingState())

    }

    fun setState(value: ProfileState){
        this.state = value
        applyState()
    }

    private fun applyState() {
        (fragment as ProfileDetailFragment?)?.run {
            state.applyTo(this)
        }
    }
}
