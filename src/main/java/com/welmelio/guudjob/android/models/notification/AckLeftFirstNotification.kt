/*
 * Carries a company and a remaining acknowledgement count, showing the company's name as the
 * sender.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.Company

class AckLeftFirstNotification(val company: Company, val ackRemaining: Int) : UserNotification() {

    init {
        senderName = company.name
    }
}
