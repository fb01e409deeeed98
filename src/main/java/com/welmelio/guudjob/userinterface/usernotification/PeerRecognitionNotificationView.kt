/*
 * Presents a PeerReceivedInternalRecognitionNotification with a fixed title and a description
 * naming the recognised user and their company. Its action opens the recognition detail by
 * recognitionId.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.notification.PeerReceivedInternalRecognitionNotification
import notificationlistener.NotificationActionListener

class PeerRecognitionNotificationView(notification: PeerReceivedInternalRecognitionNotification)
    : UserNotificationItem(notification)
{
    override fun setActionListener(listener: NotificationActionListener) {
        listener.openDetail((notification as PeerReceivedInternalRecognitionNotification).recognitionId)
    }

    override fun getDescription(context: Context): String {
        // The notification is cast once into a local, so both format arguments come from the same
        // typed reference.
        val peerNotification = notification as PeerReceivedInternalRecognitionNotification
        // The arguments are positional: userName fills the first placeholder and companyName the
        // second, so swapping them swaps the names in the shown text.
        return context.getString(
            R.string.notification_description_peer_received_internal_recognition,
            peerNotification.userName,
            peerNotification.companyName
        )
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.notification_title_peer_received_internal_recognition)
    }
}
