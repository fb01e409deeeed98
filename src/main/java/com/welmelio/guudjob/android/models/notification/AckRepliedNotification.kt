/*
 * Extends RatingLikedNotification unchanged, so it keeps the rating and user and names that user
 * as the sender.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User

class AckRepliedNotification(rating: GenericRating, user: User) : RatingLikedNotification(rating, user)
