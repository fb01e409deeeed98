/*
 * Hosts the router presenter and relays its outcomes to an optional listener. newInstance stores
 * the slug in the arguments, and createPresenter later reads it back to build the presenter. Each
 * notify method forwards to the listener and does nothing while none is set.
 */
package app.userroute

import android.os.Bundle
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment

class UserUrlRouterFragment : OldPresenterFragment() {

    companion object {
        fun newInstance(slug: String): UserUrlRouterFragment {
            val args = Bundle()
            args.putString("slug", slug)
            val fragment = UserUrlRouterFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var listener: Listener? = null

    /**
     * Both !! throw unless the fragment was built through newInstance, because only newInstance
     * puts the slug argument in.
     */
    override fun createPresenter(): BasePresenter = UserUrlRouterPresenter(arguments!!.getString("slug")!!)

    fun notifyForbiddenFailure() {
        listener?.onForbiddenFailure()
    }

    fun notifyNetworkFailure() {
        listener?.onNetworkFailure()
    }

    fun notifyLoading() {
        listener?.onLoading()
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun notifySuccess(userId: String?) {
        // A null id is ignored, so the listener's onSuccess only ever gets a non-null id.
        userId?.let { listener?.onSuccess(it) }
    }


    interface Listener {
        fun onLoading()
        fun onForbiddenFailure()
        fun onNetworkFailure()
        fun onSuccess(userId: String)
    }
}
