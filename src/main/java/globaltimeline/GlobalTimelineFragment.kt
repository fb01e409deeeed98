/*
 * The fragment supplies the row builder and the presenter, and the presenter maps each page number
 * to a general timeline request on the TimelineLoader it is given.
 */
package globaltimeline

import app.network.actions.TimelineLoader
import app.ratings2.RatingsListFragment
import app.ratings2.RatingsPresenter
import rating.RatingItemsBuilder

/**
 * The general timeline (v1 general_timeline): the latest ratings of everyone, page by page, as the
 * company timeline shows its company's.
 */
class GlobalTimelineFragment : RatingsListFragment() {

    override fun createItemsBuilder(): RatingItemsBuilder = RatingItemsBuilder(requireContext(), false)

    /**
     * onLoadMore runs as soon as the presenter is built, so the first page is requested before the
     * fragment uses it.
     */
    override fun createPresenter(): GlobalTimelinePresenter = GlobalTimelinePresenter().apply { onLoadMore() }

    companion object {
        fun newInstance(): GlobalTimelineFragment = GlobalTimelineFragment()
    }
}

/**
 * Every page request goes to the general timeline.
 */
class GlobalTimelinePresenter : RatingsPresenter() {

    override fun createRequest(repository: TimelineLoader, newPage: Int): TimelineLoader.TimelineAction =
        repository.createGlobalTimelineAction(newPage)
}
