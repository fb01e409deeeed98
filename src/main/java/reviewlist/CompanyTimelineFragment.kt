/*
 * Ratings list fragment for the company timeline. It builds items with RatingItemsBuilder(context,
 * false) and uses a ReviewListPresenter that has onLoadMore called right after construction. Its
 * own view cache is cleared together with the base views when the view is destroyed.
 */
package reviewlist

import android.content.Context
import android.view.View
import app.ratings2.RatingsListFragment
import rating.RatingItemsBuilder

class CompanyTimelineFragment : RatingsListFragment() {

    private val views2: MutableMap<Int, View> = mutableMapOf()

    override fun createItemsBuilder(): RatingItemsBuilder {
        // context!! throws if the fragment is not attached when the builder is created.
        val context: Context = context!!
        return RatingItemsBuilder(context, false)
    }

    override fun createPresenter(): ReviewListPresenter {
        return ReviewListPresenter().apply { onLoadMore() }
    }

    fun findCachedView(id: Int): View? {
        var found = views2[id]
        if (found == null) {
            found = view?.findViewById<View>(id) ?: return null
            views2[id] = found
        }
        return found
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun clearViews() {
        super.clearViews()
        views2.clear()
    }

    companion object {
        fun newInstance(): CompanyTimelineFragment {
            return CompanyTimelineFragment()
        }
    }
}
