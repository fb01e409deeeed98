/*
 * Stores the user's full name twice, as userName and as senderName, along with the company name
 * and the rating's id as recognitionId.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User

class PeerReceivedInternalRecognitionNotification(user: User, company: Company, acknowledgement: GenericRating) : UserNotification() {
    val userName: String
    val companyName: String
    val recognitionId: String

    init {
        userName = user.fullName
        // Throws NullPointerException when the company has no name, so callers must pass a named
        // company.
        companyName = company.name!!
        recognitionId = acknowledgement.id
        senderName = user.fullName
    }
}
