/*
 * Shows the detail screen for a group acknowledgement. It fills the same RatingDetailFragment
 * hooks as the single variant and also shows the recipient group's avatar and name, a count header
 * and a list of the selected profiles. The id goes from newInstance's Bundle, through the lazy
 * ratingId, into the presenter and the reply fragment. updateView runs the base update first, then
 * redraws the group parts from childPresenter.groupAcknowledgement, and finally rebuilds the
 * profile adapter. Editing goes through EditGroupAcknowledgementActivity.launchForEdit.
 */
package acknowledgement3

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import acknowledgement2.ProfilesAdapter
import app.ext.gone
import app.ext.toSpanned
import app.ext.visible
import app.ext.wrapBold
import app.ext.wrapColor
import app.ext.getColor
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.rating.creation.groupAcknowledgement.EditGroupAcknowledgementActivity
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailFragment
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailPresenter
import items.AvatarItem
import kotlinx.android.synthetic.main.fragment_rating_detail.*
import like.BaseLikeFragment
import like.GroupLikeFragment
import reply.AckReplyFragment
import java.util.Locale

class GroupAcknowledgementDetailFragment : RatingDetailFragment() {

    companion object {

        private const val RATING_ID = "ratingId"

        /**
         * Create a fragment instance for given group ack.
         */
        fun newInstance(ackId: String): GroupAcknowledgementDetailFragment {
            val args = Bundle().apply {
                putString(RATING_ID, ackId)
            }
            val fragment = GroupAcknowledgementDetailFragment()
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Read on first use; the !! throws if the arguments do not hold an id under RATING_ID.
     */
    private val ratingId by lazy { requireArguments().getString(RATING_ID)!! }

    /**
     * The cast runs on each access and throws if the base presenter is of a different type.
     */
    private val childPresenter: GroupAcknowledgementDetailPresenter
        get() = presenter as GroupAcknowledgementDetailPresenter

    /**
     * Fill the adapter with profiles that have been chosen.
     */
    private fun populateProfiles() {
        // When the profiles are null, the adapter is left as it was; otherwise a new
        // ProfilesAdapter replaces the old one on every call.
        childPresenter.groupAcknowledgement?.profiles?.let {
            rec_selected_profiles.adapter = ProfilesAdapter(it)
        }
    }

    /**
     * Refresh large info about the acknowledgement. Kind of why the acknowledgement was made.
     */
    override fun refreshContent() {
        // Same as the single variant: an uppercased, colored and bold reason, or an empty string
        // while nothing has loaded.
        actionLabelView?.text = getString(
                R.string.acknowledgement_detail_rating_message_template,
                childPresenter.groupAcknowledgement?.reason?.name?.uppercase(Locale.getDefault())?.let {
                    it.wrapColor(R.color.main_app_color.getColor()).wrapBold()
                } ?: ""
        ).toSpanned()
    }

    override fun updateView() {
        super.updateView()

        // The container is always shown, even before the profiles arrive.
        selected_profiles_container.gone = false
        // The format argument is null while the group acknowledgement or its profiles are missing.
        select_profiles_count_header.text = getString(R.string.selected_profiles_count_header, childPresenter.groupAcknowledgement?.profiles?.size)

        // A missing acknowledgement counts as not private.
        private_warning_view.visible = (childPresenter.groupAcknowledgement?.isPrivate == true)

        childPresenter.groupAcknowledgement?.let {
            // The avatar falls back to an empty name, but txt_dear receives groupName as it is,
            // which may be null.
            dear_view.item = AvatarItem(it.groupName ?: "", it.groupImage)
            txt_dear.text = it.groupName
        }

        // This runs last, so the list is rebuilt on each updateView after the header and group
        // fields are set.
        populateProfiles()
    }

    override fun createLikeFragment(presenter: RatingDetailPresenter): BaseLikeFragment {
        // Unlike the single variant, this passes an extra true to the factory.
        return GroupLikeFragment.factory.create(childPresenter.id, childPresenter.likeCount, childPresenter.likeId, true)
    }

    override fun createPresenter(): GroupAcknowledgementDetailPresenter {
        return GroupAcknowledgementDetailPresenter(requireContext(), ratingId)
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
            // The base handling has priority; the edit branch runs only if the base did not
            // consume the item.
            super.onOptionsItemSelected(item) -> true

            item.itemId == R.id.action_edit && childPresenter.groupAcknowledgement != null -> {
                // The !! relies on the null check in the condition just above.
                EditGroupAcknowledgementActivity.launchForEdit(requireActivity(), childPresenter.groupAcknowledgement!!)
                true
            }

            else -> false
        }
    }
}
