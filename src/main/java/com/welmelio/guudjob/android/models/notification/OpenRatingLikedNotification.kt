/*
 * Another unchanged RatingLikedNotification subtype; the rating, the user and the sender name all
 * come from the base.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User

class OpenRatingLikedNotification(rating: GenericRating, user: User) : RatingLikedNotification(rating, user)
