/*
 * Each show call builds one notification and posts it through NotificationManager. The builder and
 * the channel share the constant channel id "messages".
 */
package app.notify

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.guudjob.qpeople.R

/**
 * Shows a push message as a system notification that opens the given intent when tapped and then
 * goes away. From Android 8 on it goes through the app's one channel, created on first use. Each
 * message gets its own id, so a new one does not replace the last.
 */
class Notifier(private val context: Context) {

    fun show(title: String?, body: String?, contentIntent: PendingIntent) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists changes nothing but its name, so running
            // this on every show has no further effect.
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // BigTextStyle lets a long body expand instead of being cut to one line; a null title or
        // body leaves that part empty.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_guudjob)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
        // The id is the current time in milliseconds, cut to its low 32 bits.
        manager.notify(System.currentTimeMillis().toInt(), notification)
    }

    private companion object {
        const val CHANNEL_ID = "messages"
    }
}
