/*
 * Reply fragment that reads a rating id from its arguments and hands it, with the hosting
 * activity, to an AuthorizedReplyTask presenter. Create it through newInstance so the argument is
 * set.
 */
package reply

import android.os.Bundle
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter
import com.welmelio.guudjob.userinterface.rating.detail.reply.AuthorizedReplyTask
import com.welmelio.guudjob.userinterface.rating.detail.reply.ReplyFragment

class RatingIdReplyFragment : ReplyFragment() {

    /**
     * Read on first use; a fragment built without the argument throws IllegalStateException at
     * that point.
     */
    private val ratingId by lazy {
        arguments?.getString("ratingId") ?: run { throw IllegalStateException("missing rating id") }
    }

    override fun createPresenter(): BasePresenter {
        // Throws if the fragment is not attached to an activity when the presenter is created.
        return AuthorizedReplyTask(activity!!, ratingId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the id under the same key that the ratingId property reads.
         */
        fun newInstance(ratingId: String): RatingIdReplyFragment {
            val rrf = RatingIdReplyFragment()
            val args = Bundle()
            args.putString("ratingId", ratingId)
            rrf.arguments = args
            return rrf
        }
    }
}
