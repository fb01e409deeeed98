/*
 * Shows a paged list of ratings in a RecyclerView and opens a detail screen for the tapped one.
 * The presenter pushes the accumulated list through showRatings, which rebuilds the adapter items.
 * A scroll listener, attached only between onResume and onPause, reports reaching the end back to
 * the presenter. Subclasses decide which user is shown for each rating.
 */
package app.ratings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.intent.IntentHelper
import app.presenter.BaseFragment
import app.rating.holder.RatingAdapter
import app.rating.holder.RatingItem
import app.rating.holder.SelectionListener
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Acknowledgement
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.GroupAcknowledgement
import com.welmelio.guudjob.android.models.InternalRating
import com.welmelio.guudjob.android.models.OpenRating
import com.welmelio.guudjob.android.models.RegularRating
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.rating.detail.acknowledgement.AcknowledgementDetailActivity
import com.welmelio.guudjob.userinterface.rating.detail.internal.InternalRatingDetailActivity
import com.welmelio.guudjob.userinterface.rating.detail.openrating.OpenRatingDetailActivity
import com.welmelio.guudjob.userinterface.rating.detail.regular.RegularRatingDetailActivity

abstract class RatingsFragment : BaseFragment(), SelectionListener, RatingsView {

    /**
     * Lazy, so one instance is built on first use and that same object is later removed; the
     * presenter must be a RatingsPresenter or the cast throws.
     */
    private val scrollListener by lazy { PaginationScrollListener(presenter as RatingsPresenter) }
    private var ratings: List<GenericRating> = emptyList()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ratings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ratingsView = requireView().findViewById<RecyclerView>(R.id.ratingsView)
        // Item changes do not resize the RecyclerView itself.
        ratingsView.setHasFixedSize(true)
        ratingsView.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
        // Stays hidden until the first showRatings call.
        ratingsView.visibility = View.GONE

        // specify an adapter
        ratingsView.layoutManager = LinearLayoutManager(context)
        // The fragment receives item taps as the adapter's SelectionListener.
        ratingsView.adapter = RatingAdapter(this)
    }

    override fun onPause() {
        super.onPause()

        val ratingsView = requireView().findViewById<RecyclerView>(R.id.ratingsView)
        // Paired with onResume so the listener is registered at most once and no page loads are
        // requested while paused.
        ratingsView.removeOnScrollListener(scrollListener)
    }

    override fun onResume() {
        super.onResume()

        val ratingsView = requireView().findViewById<RecyclerView>(R.id.ratingsView)
        ratingsView.addOnScrollListener(scrollListener)
    }

    override fun clearViews() {
        // do nothing
    }

    override fun showRatings(value: List<GenericRating>) {
        // value is the full accumulated list, not just the newest page, so the adapter gets every
        // rating on each call.
        val ratingsView = requireView().findViewById<RecyclerView>(R.id.ratingsView)
        ratingsView.visibility = View.VISIBLE

        // getUserFromRating is passed as a function so each item can pick its own user.
        val items = RatingItem.createItems(value, ::getUserFromRating)

        val adapter = ratingsView.adapter
        if (adapter is RatingAdapter) {
            adapter.setItems(items)
        }
    }

    /**
     * Chooses which user a rating item displays; it may return null.
     */
    protected abstract fun getUserFromRating(rating: GenericRating): User?

    override fun onRatingSelected(rating: GenericRating) {
        val currentActivity = activity
        // Regular and internal ratings open through IntentHelper with the id as "destinationParam"
        // and are skipped when the fragment has no activity; acknowledgements, group
        // acknowledgements (with the extra true flag) and open ratings launch from the fragment;
        // any other subtype throws RuntimeException.
        when (rating) {
            is RegularRating -> if (currentActivity != null) IntentHelper.startActivity(
                currentActivity,
                RegularRatingDetailActivity::class.java,
                "destinationParam" to rating.id
            )
            is Acknowledgement -> AcknowledgementDetailActivity.launch(this, rating.id)
            is GroupAcknowledgement -> AcknowledgementDetailActivity.launch(this, rating.id, true)
            is InternalRating -> if (currentActivity != null) IntentHelper.startActivity(
                currentActivity,
                InternalRatingDetailActivity::class.java,
                "destinationParam" to rating.id
            )
            is OpenRating -> OpenRatingDetailActivity.startFromFragment(this, rating.id)
            else -> throw RuntimeException("unknown rating kind")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
