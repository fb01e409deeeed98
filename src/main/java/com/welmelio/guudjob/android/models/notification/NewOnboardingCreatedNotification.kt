/*
 * Has the same fields as the available-training notification: a training's title and id, copied at
 * construction, with the avatar URL as the image.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.restV1.entity.SimpleTrainingEntity

class NewOnboardingCreatedNotification(training: SimpleTrainingEntity, avatarUrl: String) : UserNotification() {
    val trainingTitle: String? = training.title
    val trainingId: String? = training.id

    init {
        imageUrl = avatarUrl
    }
}
