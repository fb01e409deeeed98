/*
 * Shows a summary of the ratings one profile has received, using the shared rating summary screen.
 * newInstance puts the profile id into the arguments bundle under "userId". The fragment then
 * hands that id to ReceivedRatingsLoader for fetching and to InternalRatingsReceivedActivity when
 * the user asks to see all ratings. Each rating is shown with its rating user.
 */
package app.ratings3

import android.view.View
import android.widget.TextView
import app.presenter.BasePresenter
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.rating.list.received.internal.InternalRatingsReceivedActivity
import ratingsummary.RatingSummaryFragment

class ReceivedRatingsFragment : RatingSummaryFragment() {

    /**
     * requireArguments throws when no bundle was set. A bundle without "userId" gives an empty id.
     * The value is read on first use, after newInstance has attached the bundle.
     */
    private val profileId by lazy { requireArguments().getString("userId", "") }

    companion object factory {

        fun newInstance(profileId: String, title: String): ReceivedRatingsFragment {
            val args = createArguments(title)
            args.putString("userId", profileId)

            return ReceivedRatingsFragment().apply {
                arguments = args
            }
        }
    }

    override fun createPresenter(): BasePresenter {
        return ReceivedRatingsLoader(profileId)
    }

    override fun getSummaryText(): String {
        return getString(R.string.more_ratings)
    }

    override fun onSeeAll() {
        InternalRatingsReceivedActivity.start(this, profileId)
    }

    override fun getUserForRating(rating: GenericRating): User {
        return rating.ratingUser
    }

    /**
     * The empty state shows the received-ratings title and hides its message line entirely.
     */
    override fun setupRatingList() {
        val emptyTitle = getCachedView(R.id.rating_summary_empty_title) as TextView
        emptyTitle.text = getString(R.string.no_received_ratings_title)

        val emptySubtitle = getCachedView(R.id.rating_summary_empty_message) as TextView
        emptySubtitle.visibility = View.GONE
    }
}
