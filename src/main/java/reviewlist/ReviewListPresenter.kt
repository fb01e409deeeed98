/*
 * Ratings presenter that builds each page request from the loader's company timeline action for
 * that page number.
 */
package reviewlist

import app.network.actions.TimelineLoader
import app.ratings2.RatingsPresenter

class ReviewListPresenter: RatingsPresenter() {

    override fun createRequest(repository: TimelineLoader, page: Int): TimelineLoader.CompanyTimelineAction {
        return repository.createCompanyTimelineAction(page)
    }
}
