/*
 * Copies the id and title out of an idea entity when constructed, keeps the company name as given,
 * and uses the supplied avatar URL as the notification image.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.restV1.entity.IdeaEntity

class AdminSubmittedIdeaNotification(ideaEntity: IdeaEntity,
                                     val companyName: String,
                                     avatarUrl: String) : UserNotification() {
    val ideaId: String? = ideaEntity.id
    val ideaTitle: String? = ideaEntity.title

    init {
        imageUrl = avatarUrl
    }
}
