/*
 * Shows a summary of the ratings a user has sent, built on RatingSummaryFragment. newInstance
 * packs the title and the user id into one arguments bundle. The id, read lazily, feeds both the
 * RatingsPerformedLoader presenter and the see-all launch. Each rating row needs a User, which
 * comes from the rating's profile or is built from the open rating's name, and the empty-state
 * texts depend on whether the id belongs to the current user. Views are found through a
 * per-fragment cache that is emptied when the view is destroyed.
 */
package ratingsperformed

import android.view.View
import android.widget.TextView
import app.common.RatingIcons
import app.presenter.BasePresenter
import ratingsummary.RatingSummaryFragment
import app.res2.ResourceIds
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.OpenRating
import com.welmelio.guudjob.android.models.Rating
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.rating.list.performed.ratings.RatingsPerformedActivity

class RatingsPerformedFragment : RatingSummaryFragment() {

    companion object {
        fun newInstance(userId: String, title: String): RatingsPerformedFragment {
            return RatingsPerformedFragment().apply {
                // The summary bundle from the parent carries the title; the user id is added to
                // that same bundle.
                arguments = RatingSummaryFragment.createArguments(title).apply { putString("userId", userId) }
            }
        }
    }

    /**
     * Falls back to an empty id if the argument is missing, rather than failing.
     */
    private val userId: String by lazy { requireArguments().getString("userId", "") }

    /**
     * The parent calls this to build the presenter, which is the first read of userId;
     * requireArguments throws here if the fragment has no arguments.
     */
    override fun createPresenter(): BasePresenter = RatingsPerformedLoader(userId)

    override fun getSummaryText() = getString(R.string.more_ratings)

    override fun getUserForRating(rating: GenericRating): User {
        return when (rating) {
            is Rating -> {
                // A Rating is expected to always carry a user on its profile; the !! throws if it
                // is null.
                rating.profile.user!!
            }
            is OpenRating -> {
                // An OpenRating has no User object, so one is built holding only the rated
                // person's full name.
                val user = User()
                user.name = rating.ratedUserFullName
                user
            }
            else -> {
                // Any other GenericRating subtype ends up here, so a new kind must be added to
                // this when before its rows can be shown.
                throw RuntimeException("unknown rating kind")
            }
        }
    }

    override fun onSeeAll() {
        // Uses the same userId as the presenter, so the full list belongs to the same user as the
        // summary.
        RatingsPerformedActivity.launch(this, userId)
    }

    /**
     * Must run while the fragment has a view: getCachedView returns null otherwise, and casting
     * that null to TextView throws.
     */
    override fun setupRatingList() {
        // The current user gets a title and a message; any other user gets only a title, and the
        // message view is hidden.
        if (RatingIcons.isCurrentUser(userId)) {
            (getCachedView(ResourceIds.txtEmptyTitle) as TextView).text = getString(R.string.no_sent_ratings_title_current_user)
            (getCachedView(ResourceIds.txtEmptyMessage) as TextView).text = getString(R.string.no_sent_ratings_message_current_user)
        } else {
            (getCachedView(ResourceIds.txtEmptyTitle) as TextView).text = getString(R.string.no_sent_ratings_title_generic_user)
            (getCachedView(ResourceIds.txtEmptyMessage) as TextView).visibility = View.GONE
        }
    }

    // Views looked up by id, kept until the fragment's view is destroyed
    var viewCache18: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Empties the cache; onDestroyView calls it after the parent's teardown.
     */
    override fun clearViews() = viewCache18.clear()
    /**
     * Caches each lookup; returns null and stores nothing while the fragment has no view.
     */
    override fun getCachedView(id: Int): View? {
        // A hit skips findViewById; entries stay until clearViews runs.
        val cached = viewCache18[id]
        if (cached != null) return cached
        // A miss is not cached, so a later call tries the lookup again once the view exists.
        val found = view?.findViewById<View>(id) ?: return null
        viewCache18[id] = found
        return found
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed view, so they must not outlive it.
        clearViews()
    }
}
