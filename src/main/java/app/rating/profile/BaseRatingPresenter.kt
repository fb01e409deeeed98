/*
 * Holds the latest outcome of a rating check as a FragmentAction and applies it to the attached
 * fragment, both when the outcome arrives and on every later attach. An outcome that arrives while
 * no fragment is attached is kept and applied on the next attach.
 */
package app.rating.profile

import android.content.Context
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment

abstract class BaseRatingPresenter(profileId: String, ctx: Context = Guudjob.getInstance()): BasePresenter(ctx) {

	// Last result, re-applied whenever a fragment gets attached
	private var currentAction: FragmentAction = NoopAction()

	private fun getFragment(): BaseRatingFragment? {
		// A non-null fragment of any other type makes this cast throw ClassCastException.
		return this.fragment as BaseRatingFragment?
	}

	private fun setAction(action: FragmentAction) {
		this.currentAction = action
		applyAction()
	}

	private fun applyAction() {
		getFragment()?.let {
			this.currentAction.apply(it)
		}
	}

	fun onUnknownFailure() {
		setAction(UnknownFailureAction())
	}

	override fun attach(fragment: OldPresenterFragment) {
		super.attach(fragment)

		// Replays the stored action, so a fragment that is attached again, for example after
		// recreation, gets the same outcome callback once more.
		applyAction()
	}

	fun onCanRate() {
		setAction(CanRateAction())
	}

	fun onCannotRate(errorCode: Int) {
		setAction(CannotRateAction(errorCode))
	}

	override fun onForbiddenFailure() {
		setAction(ForbiddenAction())
	}

	override fun onNetworkFailure() {
		setAction(NetworkFailureAction())
	}
}
