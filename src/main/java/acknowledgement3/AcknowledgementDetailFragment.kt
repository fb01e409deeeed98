/*
 * Shows the detail screen for one acknowledgement by filling in the hooks of RatingDetailFragment:
 * a presenter, a like fragment, a reply fragment, the reason headline and the private warning. The
 * rating id passes from the Bundle built by newInstance, through the lazy ratingId, to both the
 * presenter and the reply fragment. childPresenter works only while createPresenter returns the
 * type the base fragment stores as presenter. The menu hides report/block and opens the editor
 * once an acknowledgement has loaded.
 */
package acknowledgement3

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import app.ext.toSpanned
import app.ext.visible
import app.ext.wrapBold
import app.ext.wrapColor
import app.ext.getColor
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.rating.creation.acknowledgement.EditAcknowledgementActivity
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailFragment
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailPresenter
import kotlinx.android.synthetic.main.fragment_rating_detail.*
import like.BaseLikeFragment
import like.GroupLikeFragment
import reply.AckReplyFragment
import java.util.Locale

class AcknowledgementDetailFragment : RatingDetailFragment() {

    companion object {

        /**
         * newInstance writes the id under this key and ratingId reads it back, so both must use
         * the same key.
         */
        private const val RATING_ID = "ratingId"

        /**
         * Create a fragment instance for given ack.
         */
        fun newInstance(ackId: String): AcknowledgementDetailFragment {
            val args = Bundle().apply {
                putString(RATING_ID, ackId)
            }
            val fragment = AcknowledgementDetailFragment()
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * The arguments are read on first use rather than at construction, and the !! throws if the
     * fragment was not built through newInstance.
     */
    private val ratingId by lazy { requireArguments().getString(RATING_ID)!! }

    /**
     * The cast runs on each access and throws if the base presenter is not an
     * AcknowledgementDetailPresenter.
     */
    private val childPresenter: AcknowledgementDetailPresenter
        get() = presenter as AcknowledgementDetailPresenter

    /**
     * Refresh large info about the acknowledgement. Kind of why the acknowledgement was made.
     */
    override fun refreshContent() {
        // The reason name is uppercased (for example "abc" becomes "ABC"), colored and bolded,
        // then put into the template; while there is no acknowledgement or reason, an empty string
        // is used so the template still renders.
        actionLabelView?.text = getString(
                R.string.acknowledgement_detail_rating_message_template,
                childPresenter.acknowledgement?.reason?.name?.uppercase(Locale.getDefault())?.let {
                    it.wrapColor(R.color.main_app_color.getColor()).wrapBold()
                } ?: ""
        ).toSpanned()
    }

    override fun updateView() {
        super.updateView()

        // A missing acknowledgement counts as not private, so the warning stays hidden until
        // loaded data says otherwise.
        private_warning_view.visible = (childPresenter.acknowledgement?.isPrivate == true)
    }

    override fun createLikeFragment(presenter: RatingDetailPresenter): BaseLikeFragment {
        // The like data comes from childPresenter, not from the presenter parameter.
        return GroupLikeFragment.factory.create(childPresenter.id, childPresenter.likeCount, childPresenter.likeId)
    }

    override fun createPresenter(): AcknowledgementDetailPresenter {
        return AcknowledgementDetailPresenter(requireContext(), ratingId)
    }

    override fun createReplyFragment(): AckReplyFragment {
        return AckReplyFragment.newInstance(ratingId)
    }

    /**
     * Hide the report / block option.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // The ?. skips menus that lack this item.
        menu.findItem(R.id.action_report_block)?.isVisible = false
    }

    /**
     * Edit the acknowledgement.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            // The base handling runs first; if it consumes the item, the edit branch is never
            // checked.
            super.onOptionsItemSelected(item) -> true

            item.itemId == R.id.action_edit && childPresenter.acknowledgement != null -> {
                // The !! relies on the null check in the condition just above.
                EditAcknowledgementActivity.start(requireActivity(), childPresenter.acknowledgement!!)
                true
            }

            else -> false
        }
    }
}
