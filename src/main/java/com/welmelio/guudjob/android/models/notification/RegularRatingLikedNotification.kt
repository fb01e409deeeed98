/*
 * A rating-liked notification that passes its rating and user unchanged to
 * RatingLikedNotification.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User

class RegularRatingLikedNotification(rating:GenericRating, user: User):RatingLikedNotification(rating,user)
