/*
 * Base screen for the rating checks: it inflates the router layout and passes each outcome the
 * presenter applies on to an optional listener, dropping the outcome when no listener is set.
 */
package app.rating.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment

abstract class BaseRatingFragment: OldPresenterFragment() {

	interface RatingListener {
		fun onNetworkFailure()
		fun onForbiddenFailure()
		fun onUnknownFailure()
		fun onCanRate()
		fun onCannotRate(errorCode: Int)
	}

	/**
	 * Stays null until setListener is called, and setListener(null) silences later notifications.
	 */
	private var listener: RatingListener? = null

	/**
	 * Called by the FragmentAction subclasses when the presenter applies a result.
	 */
	internal fun notifyCanRate() {
		listener?.onCanRate()
	}

	internal fun notifyCannotRate(errorCode: Int) {
		listener?.onCannotRate(errorCode)
	}

	internal fun notifyForbiddenFailure() {
		listener?.onForbiddenFailure()
	}

	internal fun notifyNetworkFailure() {
		listener?.onNetworkFailure()
	}

	internal fun notifyUnknownFailure() {
		listener?.onUnknownFailure()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Passing false keeps inflate from adding the view to container itself.
		return inflater.inflate(R.layout.router, container, false)
	}

	internal fun setListener(value: RatingListener?) {
		this.listener = value
	}
}
