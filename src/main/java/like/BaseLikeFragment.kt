/*
 * Shows a like toggle for one item and drives it through a LikePresenter built from the fragment
 * arguments. buildArgs writes the arguments, and createPresenter reads them lazily before passing
 * them to the subclass hook. A tap on the LikeView makes the presenter submit and gives a short
 * vibration. The presenter's states come back through updateLike and setProgressVisible, and the
 * view stays disabled while progress shows. The view's listener is attached only between onResume
 * and onPause.
 */
package like

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ext.vibrate
import app.presenter.BaseFragment
import app.presenter.BasePresenter
import app.res2.ResourceIds
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.views.like.LikeView

abstract class BaseLikeFragment : BaseFragment(), LikeListener,
    LikeView.OnStateChangedListener {
    /**
     * Throws if the arguments lack "id"; buildArgs always writes it.
     */
    private val ratingId by lazy { requireArguments().getString("id")!! }
    private val count by lazy { requireArguments().getInt("count") }
    /**
     * Null when buildArgs was given no like id, which the presenter reads as not liked.
     */
    private val likeId by lazy { requireArguments().getString("likeId") }
    private val groupAck by lazy { requireArguments().getBoolean("groupAck", false) }

    /**
     * The cast holds because every subclass's createPresenter returns a LikePresenter subclass.
     */
    private val likePresenter get() = getPresenter() as LikePresenter

    private fun setLikeEnabled(enabled: Boolean) {
        requireView().findViewById<LikeView>(ResourceIds.likeView).isEnabled = enabled
    }

    /**
     * Reading the lazy fields here needs the arguments already set, as each subclass's create
     * does.
     */
    override fun createPresenter() = createPresenter(ratingId, count, likeId, groupAck)

    override fun setProgressVisible(visible: Boolean) {
        super.setProgressVisible(visible)
        // Disabling the view while progress shows blocks a second tap during a request.
        setLikeEnabled(!visible)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_like, container, false)
    }

    override fun onPause() {
        super.onPause()
        // With no listener, state changes while paused reach neither the presenter nor the
        // vibration; onResume reattaches.
        requireView().findViewById<LikeView>(ResourceIds.likeView).listener = null
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<LikeView>(ResourceIds.likeView).listener = this
    }

    protected abstract fun createPresenter(
        id: String,
        count: Int,
        likeId: String?,
        groupAck: Boolean
    ): BasePresenter

    /**
     * The new state is ignored, because the presenter picks the action from its own stored like
     * id.
     */
    override fun onStateChanged(state: Boolean) {
        likePresenter.submitLike()
        vibrate(milliseconds = 25L)
    }

    /**
     * Needs the view created, since requireView throws otherwise.
     */
    override fun updateLike(count: Int, liked: Boolean) {
        requireView().findViewById<LikeView>(ResourceIds.likeView).count = count
        requireView().findViewById<LikeView>(ResourceIds.likeView).liked = liked
    }

    companion object {
        fun buildArgs(
            id: String,
            count: Int,
            likeId: String? = null,
            groupAck: Boolean = false
        ): Bundle {
            val args = Bundle()
            args.putString("id", id)
            args.putInt("count", count)
            args.putBoolean("groupAck", groupAck)
            // The key is written only for a non-null id, so getString returns null when nothing is
            // liked.
            if (likeId != null) {
                args.putString("likeId", likeId)
            }
            return args
        }
    }
}
