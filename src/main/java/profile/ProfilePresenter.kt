/*
 * Base presenter for option loading: loadOptions sets a loading state before onLoad, so a subclass
 * load that finishes later replaces it through showOptions.
 */
package profile

import app.presenter.BasePresenter
import app.presenter.LoadingState
import com.welmelio.guudjob.android.models.ProfileOption

abstract class ProfilePresenter(val userId: String) : BasePresenter() {
    fun loadOptions() {
        state = LoadingState()
        onLoad()
    }

    fun showOptions(options: List<ProfileOption>) {
        state = ShowOptionsAction(options)
    }

    protected abstract fun onLoad()
}
