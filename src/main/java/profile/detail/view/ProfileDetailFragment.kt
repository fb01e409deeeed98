/*
 * Fragment that takes a profile slug from its arguments, builds a ProfilePresenter for it, and
 * passes presenter results to an optional ProfileDetailListener. The state objects call the notify
 * methods when the presenter applies them.
 */
package profile.detail.view

import android.os.Bundle

import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment

class ProfileDetailFragment: OldPresenterFragment(){

    private var userId: String? = null
    private var listener: ProfileDetailListener? = null

    interface ProfileDetailListener {
        fun onLoading()
        fun onForbiddenFailure()
        fun onNetworkFailure()
        fun onSuccess(userId: String)
    }

    companion object Factory {

        /**
         * The slug is kept in the arguments Bundle, so it can be read again when createPresenter
         * runs.
         */
        fun newInstance(slug: String): ProfileDetailFragment {
            val args = Bundle().apply {
                putString("slug", slug)
            }

            return ProfileDetailFragment().apply {
                arguments = args
            }
        }
    }

    override fun createPresenter(): BasePresenter {
        // A fragment that was not built through newInstance has no slug, and this throws.
        val slug = arguments?.getString("slug")
            ?: throw RuntimeException("Missing argument slug")
        return ProfilePresenter(slug)
    }

    fun notifyForbidden(){
        listener?.onForbiddenFailure()
    }

    fun notifyNetworkError(){
        listener?.onNetworkFailure()
    }

    fun notifyLoading(){
        listener?.onLoading()
    }

    fun setListener(listener: ProfileDetailListener?) {
        this.listener = listener
    }

    /**
     * A null id is stored but not passed to the listener, because onSuccess needs a non-null id.
     */
    fun notifySuccess(userId: String?) {
        if(userId != null) {
            listener?.onSuccess(userId)
        }
        this.userId = userId
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
