/*
 * Keeps an external link and the user's full name, which also becomes the sender name.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.User

class PerformanceSurveyAboutYouNotification(user: User, val externalLink: String) : UserNotification() {
    val userName: String

    init {
        userName = user.fullName
        senderName = user.fullName
    }
}
