/*
 * Builds a paged list of received ratings on RatingsFragment. newInstance stores the profile id,
 * and createPresenter makes a loader for it and starts the first load. The parent then calls
 * fetchPage for each page, and each page's result comes back through RatingsLoadCallback.
 */
package received

import android.os.Bundle
import app.network.actions.RatingRequests
import app.presenter.BasePresenter
import app.ratings.RatingsFragment
import app.ratings.RatingsLoadCallback
import app.ratings.RatingsPresenter
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User

/**
 * Every rating a profile received from clients, page after page, each shown with its rater.
 */
class RatingsReceivedFragment : RatingsFragment() {

    companion object {
        fun newInstance(profileId: String) = RatingsReceivedFragment().apply {
            arguments = Bundle().apply { putString("profileId", profileId) }
        }
    }

    override fun getUserFromRating(rating: GenericRating): User = rating.ratingUser

    override fun createPresenter(): BasePresenter {
        // The !! throws when the fragment was not made through newInstance, because the id is then
        // absent.
        val loader = ReceivedRatingsPageLoader(requireArguments().getString("profileId")!!)
        loader.reload()
        return loader
    }

    /** The full paged listing (not limited to the summary's first ratings). */
    private class ReceivedRatingsPageLoader(private val profileId: String) : RatingsPresenter() {
        override fun fetchPage(pageNumber: Int) {
            // pageNumber comes from the parent's paging, and each call sends exactly one request.
            RatingRequests().getProfileRegularRatings2(profileId, pageNumber, false, RatingsLoadCallback(this))
        }
    }
}
