/*
 * Shows a short summary of acknowledgements a user has sent, on top of RatingSummaryFragment.
 * newInstance stores the user id in the arguments, and a lazy property reads it back for both the
 * presenter and the see-all screen. getCachedView remembers findViewById results until
 * onDestroyView clears them. setupRatingList replaces the empty-state title with the
 * no-sent-acknowledgements text and hides the empty-state message.
 */
package acknowledgement.performed

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Acknowledgement
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.GroupAcknowledgement
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.rating.list.performed.acknowledgements.AcknowledgementsPerformedActivity
import app.res2.ResourceIds
import ratingsummary.RatingSummaryFragment

class AcknowledgementsPerformedFragment() : RatingSummaryFragment() {

    companion object {

        fun newInstance(userId: String, title: String): AcknowledgementsPerformedFragment {
            val fragment = AcknowledgementsPerformedFragment()
            // The base arguments come from createArguments(title), and the user id is added under
            // the same "userId" key that the lazy property reads.
            val args = RatingSummaryFragment.Companion.createArguments(title)
            args.putString("userId", userId)
            fragment.arguments = args
            return fragment
        }

    }

    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * The !! throws if the fragment was built without newInstance, because no "userId" argument
     * exists then.
     */
    private val userId: String by lazy {
        requireArguments().getString("userId")!!
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun createPresenter(): AcknowledgementsPerformedPresenter {
        return AcknowledgementsPerformedPresenter(userId)
    }

    /**
     * Only non-null lookups are stored, so a missing view is searched for again on every call.
     */
    override fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    override fun getSummaryText(): String {
        return getString(R.string.more_acknowledgements)
    }

    /**
     * An Acknowledgement yields its profile's user, and the !! throws if that user is null; a
     * GroupAcknowledgement yields null; any other rating type throws.
     */
    override fun getUserForRating(rating: GenericRating): User? {
        return if (rating is Acknowledgement) {
            rating.profile.user!!
        } else if (rating is GroupAcknowledgement) {
            null
        } else {
            throw RuntimeException("invalid rating kind for this module")
        }
    }

    /**
     * Clearing after super drops references to the destroyed hierarchy, so a later view is not
     * served stale views from the cache.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun onSeeAll() {
        AcknowledgementsPerformedActivity.launch(this, userId)
    }

    override fun setupRatingList() {
        // Both casts assume the layout has TextViews with these ids; a missing view makes the cast
        // throw.
        val title = getCachedView(ResourceIds.emptyStateTitle) as TextView
        title.text = getString(R.string.no_sent_acknowledgements_title)
        val message = getCachedView(ResourceIds.emptyStateMessage) as TextView
        message.visibility = View.GONE
    }

}
