/*
 * Keeps the idea id and a display name for the commenting user, and sets neither senderName nor
 * imageUrl.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.restV1.entity.IdeaEntity

class CommentedOnIdeaNotification(ideaEntity: IdeaEntity, user: User) : UserNotification() {
    val ideaId: String? = ideaEntity.id
    /**
     * Name and surname are joined with one space, so name "A" and surname "B" give "A B".
     */
    val userName: String = user.name + " " + user.surname
}
