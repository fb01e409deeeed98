/*
 * A view holder that binds only AcknowledgementItem values, passing their user and acknowledgement
 * as the rating to the delegated binder.
 */
package app.rating.holder

import android.view.View

class CompanyRatingDelegate(
  view: View,
  private val holder: RatingBinder = AcknowledgementViewHolder(view)
) : RatingViewHolder(view), RatingBinder by holder {

  override fun bindItem(item: RatingItem?) {
    if (item is AcknowledgementItem) {
      setUser(item.user)
      setRating(item.acknowledgement)
    }
  }
}
