/*
 * Fetches one profile's ratings page by page and hands each response to a callback bound to this
 * presenter.
 */
package app.profile

import app.network.actions.RatingRequests
import app.ratings.RatingsLoadCallback
import app.ratings.RatingsPresenter

class ProfileRatingsFragment(private val profileId: String): RatingsPresenter() {

    override fun fetchPage(page: Int) {
        RatingRequests().getProfileAcknowledgements2(
                profileId,
                page,
                9999,
                RatingsLoadCallback(this)
        )
    }
}
