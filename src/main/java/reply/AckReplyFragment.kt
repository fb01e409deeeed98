/*
 * A reply screen for one acknowledgement, built on ReplyFragment. newInstance stores the id under
 * "ratingId", the lazy ackId reads it back on first use, and createPresenter passes it with the
 * host activity to PlainReplyTask.
 */
package reply

import android.os.Bundle
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter
import com.welmelio.guudjob.userinterface.rating.detail.reply.PlainReplyTask
import com.welmelio.guudjob.userinterface.rating.detail.reply.ReplyFragment

class AckReplyFragment() : ReplyFragment() {

    /**
     * Read lazily so arguments set by newInstance are available; throws if the fragment was
     * created without them.
     */
    private val ackId by lazy {
        arguments?.getString("ratingId") ?: run { throw IllegalStateException("missing rating id") }
    }

    /**
     * This is where ackId is first read, so a missing argument shows up here as the
     * IllegalStateException.
     */
    override fun createPresenter(): BasePresenter {
        // Requires the fragment to be attached, otherwise activity is null and this throws.
        return PlainReplyTask(activity!!, ackId)
    }

    override fun onDestroyView() {
        // Only the parent's teardown runs; nothing extra is released here.
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the id under the same "ratingId" key that ackId reads back.
         */
        fun newInstance(ackId: String): AckReplyFragment {
            val rrf = AckReplyFragment()
            val args = Bundle()
            args.putString("ratingId", ackId)
            rrf.arguments = args
            return rrf
        }
    }
}
