/*
 * A view holder that binds only StandardRatingItem values, passing their user and rating to the
 * delegated RatingBinder; other items are ignored.
 */
package app.rating.holder

import android.view.View

class AcknowledgementDelegate(
  view: View,
  private val holder: RatingBinder = StandardRatingViewHolder(view)
) : RatingViewHolder(view), RatingBinder by holder {

  override fun bindItem(item: RatingItem?) {
    if (item is StandardRatingItem) {
      setUser(item.user)
      setRating(item.rating)
    }
  }
}
