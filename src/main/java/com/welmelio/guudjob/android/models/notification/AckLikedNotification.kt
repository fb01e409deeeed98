/*
 * Adds nothing to RatingLikedNotification, so the sender name comes from the given user; only the
 * type differs.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User

class AckLikedNotification(rating: GenericRating, user: User) : RatingLikedNotification(rating, user)
