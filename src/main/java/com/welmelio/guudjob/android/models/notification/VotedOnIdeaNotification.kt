/*
 * Notification that a user voted on an idea, keeping the idea id and the voter's name.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.restV1.entity.IdeaEntity

class VotedOnIdeaNotification(ideaEntity: IdeaEntity, user: User): UserNotification() {
    val ideaId: String
    val userName: String

    init {
        // !! throws if the idea has no id.
        this.ideaId = ideaEntity.id!!
        this.userName = user.name + " " + user.surname
    }
}
