/*
 * Adapts the open-rating screen to a place. The Place from the "place" extra is handed to the
 * PlaceRating view model and gives the displayed name. There is never a sponsor, and the only
 * launcher starts it for a result from a fragment.
 */
package com.welmelio.guudjob.userinterface.rating.creation.open

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.welmelio.guudjob.android.models.Place
import org.jetbrains.anko.intentFor
import feedback.viewmodels.PlaceRating

class CreatePlaceOpenRatingActivity : CreateOpenRatingActivity() {
    /**
     * The extra is read lazily on first use; the !! throws if it is missing.
     */
    private val place: Place by lazy { intent.getParcelableExtra<Place>("place")!! }

    override fun createViewModel() = ViewModelProviders.of(this).get(PlaceRating::class.java).apply {
        this.place = this@CreatePlaceOpenRatingActivity.place
    }

    override fun loadRatedUserName() = place.name

    /**
     * A place has no sponsor, so this always returns null.
     */
    override fun loadCompanySponsor() = null

    companion object {

        fun startForResult(fragment: Fragment, requestCode: Int, place: Place) {
            val context = fragment.context
            val intent = context?.let {
                it.intentFor<CreatePlaceOpenRatingActivity>("place" to place)
            }
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
