/*
 * Rating list for one user. newInstance stores the userId argument, and createPresenter reads it
 * back to build and start a UserRatingsLoader. getUserFromRating turns each rating into the User
 * shown for it.
 */
package userratings

import android.os.Bundle
import android.view.View
import app.presenter.BasePresenter
import app.ratings.RatingsFragment
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.OpenRating
import com.welmelio.guudjob.android.models.Rating
import com.welmelio.guudjob.android.models.User

class UserRatingsFragment : RatingsFragment() {

    companion object {
        fun newInstance(userId: String) = UserRatingsFragment().apply {
            arguments = Bundle().apply {
                putString("userId", userId)
            }
        }
    }

    override fun getUserFromRating(rating: GenericRating): User {
        return when (rating) {
            is Rating -> {
                // Throws if the profile has no user.
                rating.profile.user!!
            }
            is OpenRating -> {
                // Only the name is set, taken from the open rating.
                val user = User()
                user.name = rating.ratedUserFullName
                user
            }
            else -> {
                throw RuntimeException("unknown rating kind")
            }
        }
    }

    override fun createPresenter(): BasePresenter {
        // Both !! checks fail if the fragment was not created through newInstance.
        val userId = arguments!!.getString("userId")!!
        val loader = UserRatingsLoader(userId)
        // Loading starts before the presenter is returned.
        loader.reload()
        return loader
    }

    // Views looked up by id, kept until the fragment's view is destroyed
    var viewCache17: MutableMap<Int, View> = LinkedHashMap()
    override fun clearViews() = viewCache17.clear()
    override fun findViewCached(id: Int): View? {
        val cached = viewCache17[id]
        if (cached != null) return cached
        // Misses are not cached, so a later call looks the id up again.
        val found = view?.findViewById<View>(id) ?: return null
        viewCache17[id] = found
        return found
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here lets the next view hierarchy be looked up from scratch.
        clearViews()
    }
}
