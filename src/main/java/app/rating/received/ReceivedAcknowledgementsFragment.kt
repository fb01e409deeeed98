/*
 * A rating summary screen for the acknowledgements a user has received. create stores the title
 * and the user id in the fragment arguments. The id is read lazily and is then used both by the
 * presenter and by the "see all" action that opens the full list. The empty state is given its own
 * title, and its secondary text is hidden.
 */
package app.rating.received

import android.view.View
import android.widget.TextView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.rating.list.received.acknowledgement.ReceivedAcknowledgementsActivity
import ratingsummary.RatingSummaryFragment

class ReceivedAcknowledgementsFragment : RatingSummaryFragment() {
  
  /**
   * The lookup is lazy, so arguments are read only on first use. A missing "userId" makes !!
   * throw.
   */
  private val userIdLazy = lazy {
    requireArguments().getString("userId")!!
  }
  private val userId by userIdLazy

  override fun getSummaryText(): String {
    return getString(R.string.more_acknowledgements)
  }

  override fun getUserForRating(rating: GenericRating): User {
    return rating.ratingUser
  }

  override fun onSeeAll() {
    ReceivedAcknowledgementsActivity.start(this, userId)
  }

  override fun setupRatingList() {
    requireView().findViewById<TextView>(R.id.no_ratings_title).apply {
      text = getString(R.string.no_received_acknowledgements_title)
    }
    // Only the title is used for the empty state, so the secondary text is hidden.
    requireView().findViewById<TextView>(R.id.no_ratings_text).visibility = View.GONE
  }

  override fun createPresenter(): ReceivedAcknowledgementsRequest {
    return ReceivedAcknowledgementsRequest(userId)
  }

  companion object {
    fun create(userId: String, title: String): ReceivedAcknowledgementsFragment {
      val f = ReceivedAcknowledgementsFragment()
      f.arguments = RatingSummaryFragment.createArguments(title).apply {
        // The key must match the one read in userIdLazy.
        putString("userId", userId)
      }
      return f
    }
  }
}
