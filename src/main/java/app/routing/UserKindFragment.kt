/*
 * Lets the user pick one of two kinds, saves the choice through its presenter and reports it to
 * the listener, together with the optional profile id it was created with. Click and touch
 * handlers are attached in onResume and click handlers are removed in onPause, so taps are acted
 * on only while the fragment is resumed. Pressing either option frame dims it until the touch
 * ends.
 */
package app.routing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.presenter.BaseFragment
import app.res2.ResourceIds
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.UserKind

class UserKindFragment : BaseFragment() {

    interface UserKindListener {

        fun onKindPicked(kind: UserKind, profileId: String?)
        fun onBack()
    }

    /**
     * Read once on first access. It is null when newInstance got a null id, since no arguments
     * bundle is set then.
     */
    private val profileId by lazy { arguments?.getString("profileId") }

    var listener: UserKindListener? = null

    companion object {

        fun newInstance(profileId: String?): UserKindFragment =
                UserKindFragment().apply {
                    profileId?.let {
                        val bundle = Bundle()
                        bundle.putString("profileId", it)
                        arguments = bundle
                    }
                }
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<ImageView>(ResourceIds.imgBack).setOnClickListener(null)
        requireView().findViewById<FrameLayout>(ResourceIds.frameRater).setOnClickListener(null)
        requireView().findViewById<FrameLayout>(ResourceIds.frameRated).setOnClickListener(null)
    }

    private fun onTouchAlpha(v: View, event: MotionEvent): Boolean {
        // Only the down action dims the view to half alpha; any later action, such as a move or an
        // up, restores full alpha.
        v.alpha = if (event.action == MotionEvent.ACTION_DOWN) 0.5f else 1f
        // Returning false leaves the event unconsumed, so the click listener still fires.
        return false
    }

    private fun selectKind(kind: UserKind) {
        (presenter as UserKindPresenter).saveKind(kind)
        listener?.onKindPicked(kind, profileId)
    }

    private fun onBackClicked(view: View) {
        listener?.onBack()
    }

    private fun onRaterClicked(view: View) {
        selectKind(UserKind.RATER)
    }

    private fun onRatedClicked(view: View) {
        selectKind(UserKind.RATED)
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<FrameLayout>(ResourceIds.frameRater)
                .setOnTouchListener { v, event -> onTouchAlpha(v, event) }
        requireView().findViewById<FrameLayout>(ResourceIds.frameRated)
                .setOnTouchListener { v, event -> onTouchAlpha(v, event) }
        requireView().findViewById<ImageView>(ResourceIds.imgBack).setOnClickListener { onBackClicked(it) }
        requireView().findViewById<FrameLayout>(ResourceIds.frameRater).setOnClickListener { onRaterClicked(it) }
        requireView().findViewById<FrameLayout>(ResourceIds.frameRated).setOnClickListener { onRatedClicked(it) }
    }

    override fun createPresenter() = UserKindPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_user_kind, container, false)

}
