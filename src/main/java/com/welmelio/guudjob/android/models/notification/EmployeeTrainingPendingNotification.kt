/*
 * Like the available-training notification but also copies daysToComplete, which is kept as a
 * nullable String rather than a number; the avatar URL becomes the image.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.restV1.entity.SimpleTrainingEntity

class EmployeeTrainingPendingNotification(training: SimpleTrainingEntity,
                                          avatarUrl: String) : UserNotification() {

    val daysToComplete: String? = training.daysToComplete
    val trainingTitle: String? = training.title
    val trainingId: String? = training.id

    init {
        imageUrl = avatarUrl
    }
}
