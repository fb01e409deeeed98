/*
 * The profile id travels in the fragment arguments and reaches a private presenter, which fetches
 * each page through RatingRequests and feeds the answer back to itself through
 * RatingsLoadCallback.
 */
package internalratings

import android.os.Bundle
import app.network.actions.RatingRequests
import app.presenter.BasePresenter
import app.ratings.RatingsFragment
import app.ratings.RatingsLoadCallback
import app.ratings.RatingsPresenter
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User

/**
 * The ratings a profile received from colleagues, each shown with the colleague who gave it.
 */
class InternalRatingsFragment : RatingsFragment() {

    companion object {
        fun newInstance(profileId: String) = InternalRatingsFragment().apply {
            arguments = Bundle().apply { putString("profileId", profileId) }
        }
    }

    override fun getUserFromRating(rating: GenericRating): User = rating.ratingUser

    override fun createPresenter(): BasePresenter {
        // The !! throws if the fragment was made without newInstance, which always sets the id.
        val loader = InternalRatingsPageLoader(requireArguments().getString("profileId")!!)
        // reload starts the first fetch before the presenter is handed back.
        loader.reload()
        return loader
    }

    /**
     * RatingRequests names the second argument a page size, but RestServices sends it as the page
     * number of the v1 call, so the page number goes there.
     */
    private class InternalRatingsPageLoader(private val profileId: String) : RatingsPresenter() {
        /**
         * Called with each page number; the results come back into this same presenter.
         */
        override fun fetchPage(pageNumber: Int) {
            RatingRequests().getProfileInternalRatings2(profileId, pageNumber, false, RatingsLoadCallback(this))
        }
    }
}
