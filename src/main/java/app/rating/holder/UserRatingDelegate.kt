/*
 * A view holder that binds only OpenRatingItem values, passing their user and rating to the
 * delegated binder.
 */
package app.rating.holder

import android.view.View

class UserRatingDelegate(
  view: View,
  private val holder: RatingBinder = OpenRatingViewHolder(view)
) : RatingViewHolder(view), RatingBinder by holder {

  override fun bindItem(item: RatingItem?) {
    if (item is OpenRatingItem) {
      setUser(item.user)
      setRating(item.rating)
    }
  }
}
