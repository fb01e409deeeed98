/*
 * Fills one company search row. bind runs six small binders, each copying one field of the result
 * into one child view looked up once when the holder is built. Missing data is handled per view: a
 * missing distance hides its container, a missing picture becomes an empty string, and a missing
 * or non-positive rating count clears the rating.
 */
package app.company.adapter

import android.view.View
import android.widget.TextView
import app.adapter.BaseViewHolder
import app.common.DistanceFormatter
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.CompanySearchResult
import com.welmelio.guudjob.android.models.RatingInfo
import com.welmelio.guudjob.userinterface.views.AvatarView
import com.welmelio.guudjob.userinterface.views.ListRatingValueView
import items.AvatarItem

class CompanyViewHolder(itemView: View) : BaseViewHolder<CompanySearchResult>(itemView) {

    private val avatar = itemView.findViewById(R.id.companyPicture) as AvatarView
    private val nameView = itemView.findViewById(R.id.companyName) as TextView
    private val distanceContainer = itemView.findViewById(R.id.distanceContainer) as View
    private val distanceView = itemView.findViewById(R.id.distance) as TextView
    private val addressView = itemView.findViewById(R.id.address) as TextView
    private val ratingView = itemView.findViewById(R.id.rating) as ListRatingValueView


    private fun bindAddress(searchResult: CompanySearchResult) {

        addressView.text = searchResult.companyAddress
    }

    private fun bindDistanceVisibility(searchResult: CompanySearchResult) {

        // Visibility is set both ways on every bind, so a reused row never keeps the previous
        // result's state.
        distanceContainer.visibility =
            if (searchResult.distanceInMeters == null) View.GONE
            else View.VISIBLE
    }

    private fun bindDistance(searchResult: CompanySearchResult) {

        // Any fractional part is dropped before formatting, so 1234.9 gives 1234. When the
        // distance is null the old text is left in place, but its container has already been
        // hidden.
        val distance = searchResult.distanceInMeters?.toInt()
        if (distance != null) {
            distanceView.text = DistanceFormatter.formatDistance(distance.toDouble(), distanceView.resources.getString(R.string.very_far))
        }
    }


    private fun bindName(searchResult: CompanySearchResult) {

        nameView.text = searchResult.companyName
    }


    private fun bindAvatar(searchResult: CompanySearchResult) {

        avatar.item = AvatarItem(
            searchResult.companyName,
            searchResult.companyPicture ?: "")
    }


    private fun bindRating(searchResult: CompanySearchResult) {

        val rating = searchResult.ratingAverage
        val count = searchResult.ratingCount

        // A rating is shown only when both values are present and the count is at least one. For
        // example, an average of 4.5 with a count of 0 still sets info to null.
        ratingView.info = if (rating == null || count == null || count <= 0) null
                          else RatingInfo(rating, count, null)
    }

    override fun bind(searchResult: CompanySearchResult) {

        bindAvatar(searchResult)
        bindName(searchResult)
        bindDistanceVisibility(searchResult)
        bindDistance(searchResult)
        bindAddress(searchResult)
        bindRating(searchResult)
    }
}
