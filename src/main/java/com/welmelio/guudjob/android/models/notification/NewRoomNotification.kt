/*
 * Copies a communication room's id and title, declared non-null here unlike the idea and training
 * ids, and shows the avatar URL as the image.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.restV1.entity.CommunicationRoomEntity

class NewRoomNotification(roomEntity: CommunicationRoomEntity, avatarUrl: String) : UserNotification() {
    val roomId: String = roomEntity.id
    val roomTitle: String = roomEntity.title

    init {
        imageUrl = avatarUrl
    }
}
