/*
 * Shows the ratings of one profile by building a presenter that loads that profile's ratings, and
 * keeps a cache of looked-up views by id. newInstance stores the id in the arguments, and the lazy
 * profileId reads it on first use. The cache is emptied when the view is destroyed, so views from
 * an old layout are not returned.
 */
package app.profile

import android.os.Bundle
import android.view.View
import app.presenter.BasePresenter
import app.ratings.RatingsFragment
import com.welmelio.guudjob.android.models.GenericRating

class ProfileFragment : RatingsFragment() {

    val views: MutableMap<Int, View> = mutableMapOf()

    companion object {
        fun newInstance(profileId: String): ProfileFragment {
            val args = Bundle()
            args.putString("profileId", profileId)
            val fragment = ProfileFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val profileId by lazy {
        requireArguments().getString("profileId", "")
    }

    /**
     * Loading starts as soon as the presenter is created.
     */
    override fun createPresenter(): BasePresenter = ProfileRatingsFragment(profileId).also { it.reload() }

    override fun getUserFromRating(rating: GenericRating) = rating.ratingUser

    override fun clearViews() {
        views.clear()
    }

    override fun findViewCached(id: Int): View? {
        // Only lookups that find a view are cached, so a missing id is searched again on every
        // call.
        return views[id] ?: view?.findViewById<View>(id)?.also {
            views[id] = it
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
