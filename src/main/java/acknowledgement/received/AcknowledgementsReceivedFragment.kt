/*
 * Lists a user's received acknowledgements through RatingsFragment. newInstance puts the user id
 * into a fresh Bundle, and createPresenter builds the presenter from it and reloads at once. Views
 * are looked up by id and remembered until the view is destroyed. Ratings are mapped to a user by
 * their concrete type.
 */
package acknowledgement.received

import android.os.Bundle
import android.view.View
import app.ratings.RatingsFragment
import com.welmelio.guudjob.android.models.Acknowledgement
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.GroupAcknowledgement
import com.welmelio.guudjob.android.models.User

class AcknowledgementsReceivedFragment() : RatingsFragment() {

    companion object {

        fun newInstance(userId: String): AcknowledgementsReceivedFragment {
            val fragment = AcknowledgementsReceivedFragment()
            val args = Bundle()
            args.putString("userId", userId)
            fragment.arguments = args
            return fragment
        }

    }

    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()
    private val userId: String by lazy {
        requireArguments().getString("userId")!!
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun createPresenter(): AcknowledgementsReceivedPresenter {
        val presenter = AcknowledgementsReceivedPresenter(userId)
        // The reload runs before the presenter is returned, so fetching starts as soon as the base
        // class asks for it.
        presenter.reload()
        return presenter
    }

    override fun findViewCached(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /**
     * An Acknowledgement gives its profile's user (the !! throws if null), a group one gives null,
     * and anything else throws.
     */
    override fun getUserFromRating(rating: GenericRating): User? {
        return if (rating is Acknowledgement) {
            rating.profile.user!!
        } else if (rating is GroupAcknowledgement) {
            null
        } else {
            throw RuntimeException("invalid rating kind for this module")
        }
    }

    /**
     * Emptying the cache after super keeps views from a destroyed layout out of later lookups.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

}
