/*
 * Inherits everything from RatingLikedNotification; only the class type distinguishes it from the
 * sibling rating-liked types.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User

class InternalRatingLikedNotification(rating: GenericRating, user: User) : RatingLikedNotification(rating, user)
