/*
 * Copies the id, title and room name from an idea entity at construction, keeps the employee name
 * as given, and uses the avatar URL as the image.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.restV1.entity.IdeaEntity

class NewIdeaCreatedNotification(ideaEntity: IdeaEntity,
                                 val employeeName: String,
                                 avatarUrl: String) : UserNotification() {
    val ideaId: String? = ideaEntity.id
    val ideaTitle: String? = ideaEntity.title
    val roomName: String? = ideaEntity.roomName

    init {
        imageUrl = avatarUrl
    }
}
