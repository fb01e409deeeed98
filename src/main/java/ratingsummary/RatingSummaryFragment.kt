/*
 * A base screen showing a short list of ratings under a section title, with a summary line that
 * opens the full list. Subclasses supply the list setup, the summary text, the user for each
 * rating and the see-all action. All three content views start hidden. showRatings then reveals
 * either the empty view or the list and summary. The summary click listener exists only between
 * onResume and onPause. Tapping a row opens the detail screen for that rating's concrete type.
 */
package ratingsummary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import app.presenter.BaseFragment
import app.rating.holder.RatingAdapter
import app.rating.holder.RatingItem
import app.rating.holder.SelectionListener
import app.intent.IntentHelper
import app.ext.toSpanned
import session.SessionManager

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

import kotlinx.android.synthetic.main.fragment_rating_summary.*

/**
 * Displays a simple summary with a list of ratings.
 */
abstract class RatingSummaryFragment : BaseFragment(), RatingSummaryView, SelectionListener{

    companion object {
        private const val EXTRA_TITLE = "title"

        /**
         * The returned Bundle must be set as the arguments of a subclass instance, because title
         * reads it through requireArguments.
         */
        fun createArguments(title: String): Bundle {
            return Bundle().apply {
                putString(EXTRA_TITLE, title)
            }
        }
    }

    // A missing title becomes an empty string. Having no arguments bundle at all throws on first
    // access.
    private val title: String by lazy { requireArguments().getString(EXTRA_TITLE, "") }

    protected abstract fun setupRatingList()
    protected abstract fun getSummaryText():String
    protected abstract fun getUserForRating(rating: GenericRating): User?
    protected abstract fun onSeeAll()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_rating_summary, container, false)
    }

    override fun onPause() {
        super.onPause()
        summaryText.setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        summaryText.setOnClickListener{onSeeAll()}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The add button is hidden for a logged-in session; otherwise it keeps its layout
        // visibility.
        if (SessionManager.instance.isLoggedIn(context)) addRatingButton.visibility = View.GONE

        // These stay hidden until the first showRatings call decides which ones appear.
        emptyView.visibility = View.GONE
        ratingsList.visibility = View.GONE
        summaryText.visibility = View.GONE

        applyTitle(title)
        ratingsList.setHasFixedSize(true)
        ratingsList.setLayoutManager(LinearLayoutManager(context))
        ratingsList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        // This runs last, so subclasses find the layout manager and divider already set.
        setupRatingList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** A view of this screen's layout, found once and kept until the view is destroyed. */
    protected open fun getCachedView(id: Int): View? = findViewCached(id)

    private fun applyTitle(title: String) {
        // If the layout has no section header, the title is dropped.
        sectionHeader?.headerTitle = title
    }

    override fun showRatings(ratings: List<GenericRating>, remaining: Int) {
        if (ratings.isEmpty()) {
            emptyView.visibility = View.VISIBLE
            ratingsList.visibility = View.GONE
            summaryText.visibility = View.GONE
        } else {
            // Any non-zero remaining shows the summary. For example, 3 shows it and 0 hides it.
            summaryText.visibility = if (remaining!=0) View.VISIBLE else View.GONE

            emptyView.visibility = View.GONE
            ratingsList.visibility = View.VISIBLE
            // Each call builds a new adapter and replaces the old one. getUserForRating runs once
            // per rating.
            val items = RatingItem.createItems(ratings, ::getUserForRating)
            val adapter = RatingAdapter(this)
            adapter.setItems(items)
            ratingsList.adapter = adapter
            summaryText.text = getSummaryText().toSpanned()
        }
    }

    override fun onRatingSelected(rating: GenericRating) {

        // Regular and internal ratings open only while the fragment is attached to an activity,
        // passing the id as "destinationParam". A group acknowledgement uses the acknowledgement
        // detail screen with the extra true flag. Any other type throws.
        when (rating) {
            is RegularRating -> {
                activity?.let { IntentHelper.startActivity(it, RegularRatingDetailActivity::class.java, "destinationParam" to rating.id) }
            }
            is Acknowledgement -> {
                AcknowledgementDetailActivity.launch(this, rating.id)
            }
            is GroupAcknowledgement -> {
                AcknowledgementDetailActivity.launch(this, rating.id, true)
            }
            is InternalRating -> {
                activity?.let { IntentHelper.startActivity(it, InternalRatingDetailActivity::class.java, "destinationParam" to rating.id) }
            }
            is OpenRating -> {
                OpenRatingDetailActivity.startFromFragment(this, rating.id)
            }
            else -> throw RuntimeException("unknown rating kind")
        }
    }

}
