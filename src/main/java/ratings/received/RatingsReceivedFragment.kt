/*
 * Shows a summary of the ratings a profile received. The user shown for each rating is its
 * ratingUser, data comes from RatingsPageLoader, and "see all" opens RatingsReceivedActivity. The
 * profile id comes from the "userId" argument, which newInstance writes.
 */
package ratings.received

import android.view.View
import android.widget.TextView
import app.presenter.BasePresenter
import app.res2.ResourceIds
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.rating.list.received.external.RatingsReceivedActivity
import ratingsummary.RatingSummaryFragment

class RatingsReceivedFragment : RatingSummaryFragment()
{
    /**
     * requireArguments throws if there are no arguments, and an absent "userId" gives an empty
     * string.
     */
    private val profileIdLazy : String by lazy { requireArguments().getString("userId", "") }

    private val profileId : String get() = profileIdLazy

    override fun onSeeAll() {
        RatingsReceivedActivity.start(this, profileId)
    }

    override fun getUserForRating(rating: GenericRating): User {
        return rating.ratingUser
    }

    override fun createPresenter(): BasePresenter
    {
        return RatingsPageLoader(profileId)
    }

    override fun getSummaryText(): String
    {
        return getString(R.string.more_ratings)
    }

    /**
     * Both casts throw if getCachedView finds no view for the id, so this must run while the view
     * exists.
     */
    override fun setupRatingList()
    {
        (getCachedView(ResourceIds.emptyTitle) as TextView).text = getString(R.string.no_received_ratings_title)
        (getCachedView(ResourceIds.emptyDetails) as TextView).visibility = View.GONE
    }

    private val viewCache = LinkedHashMap<Int, View>()

    override fun clearViews(){
        viewCache.clear()
    }

    /**
     * Looks a view up once and caches it until clearViews; returns null when the fragment has no
     * view or the id is absent.
     */
    override fun getCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        if(view == null){
            view = this.view?.findViewById(viewId)
            if(view != null){
                viewCache[viewId] = view!!
            }
        }

        return view
    }

    /**
     * Emptying the cache stops views of a destroyed hierarchy from being returned once the view is
     * rebuilt.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    companion object Factory
    {
        fun newInstance(profileId: String, title: String): RatingsReceivedFragment
        {
            // The title bundle from the base class also carries the profile id that profileIdLazy
            // reads.
            val arguments = RatingSummaryFragment.createArguments(title)
            arguments.putString("userId", profileId)

            return RatingsReceivedFragment().apply { this.arguments = arguments }
        }
    }
}
