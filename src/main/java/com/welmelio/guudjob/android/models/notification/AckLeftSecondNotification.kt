/*
 * Mirrors AckLeftFirstNotification field for field; only the class type tells them apart, and the
 * company name becomes the sender.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.Company

class AckLeftSecondNotification(val company: Company, val ackRemaining: Int) : UserNotification() {

    init {
        senderName = company.name
    }
}
