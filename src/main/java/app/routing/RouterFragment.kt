/*
 * Hosts the router layout and passes its presenter's routing outcome to the host through listener.
 * A success flag and message reach onResult via showResult. Permission, generic and network errors
 * first run the base handling, then ask the listener to refresh. While listener is null, both
 * results and refresh requests are dropped.
 */
package app.routing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.presenter.BaseFragment
import com.guudjob.qpeople.R

class RouterFragment : BaseFragment(), RouterView {

    companion object {

        fun create(): RouterFragment = RouterFragment()

    }

    interface RouterFragmentListener {

        fun onResult(success: Boolean, message: String?)
        fun onRefresh()

    }

    var listener: RouterFragmentListener? = null

    override fun showResult(success: Boolean, message: String?) {
        listener?.onResult(success, message)
    }

    override fun showPermissionDenied() {
        super.showPermissionDenied()
        listener?.onRefresh()
    }

    override fun showGenericError() {
        super.showGenericError()
        listener?.onRefresh()
    }

    override fun showNetworkError() {
        super.showNetworkError()
        listener?.onRefresh()
    }

    override fun createPresenter(): RouterPresenter = RouterPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.router, container, false)

}
