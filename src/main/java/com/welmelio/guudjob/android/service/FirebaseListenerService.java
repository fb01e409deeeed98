/*
 * Handles incoming Firebase Cloud Messaging pushes and turns each one that has a data payload into
 * a system notification that opens the app when tapped. onMessageReceived skips messages with no
 * data and those for which PushExtrasChecker.hasMpPrefixedKeys is true. Otherwise it parses the
 * data into a PushMessage, lets the notification block override the title and body, and passes the
 * result to showNotification. That method builds a deep link, wraps it in an Intent for
 * SplashActivity inside a PendingIntent, and hands it to Notifier.
 */
package com.welmelio.guudjob.android.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.TaskStackBuilder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.PushMessage;
import com.welmelio.guudjob.userinterface.splash.SplashActivity;

import app.common.Logger;
import app.common.PushMessageParser;
import app.deeplink.DeepLink;
import app.dialog2.PushExtrasChecker;
import app.notify.Notifier;

import deeplink.PushDeepLinkFactory;

import org.greenrobot.eventbus.EventBus;

import app.event.ChatEvent;

import java.util.Map;

public class FirebaseListenerService extends FirebaseMessagingService {

    private static final String logTag = FirebaseListenerService.class.getSimpleName();

    /**
     * Mutates and returns the same message. An empty title becomes the app name, while an empty
     * body leaves whatever the parser set.
     */
    private PushMessage applyPushContent(PushMessage parsedMessage, RemoteMessage.Notification notification) {

        String title = notification.getTitle();
        if (TextUtils.isEmpty(title)) {
            parsedMessage.setTitle(getString(R.string.app_name));
        } else {
            parsedMessage.setTitle(title);
        }

        String body = notification.getBody();
        if (!TextUtils.isEmpty(body)) {
            parsedMessage.setBody(body);
        }

        return parsedMessage;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Map<String, String> data = remoteMessage.getData();
        // A message with only a notification block and no data is dropped here.
        if (data.size() > 0) {
            PushExtrasChecker extrasChecker = new PushExtrasChecker();
            if (extrasChecker.hasMpPrefixedKeys(data)) return;
            PushMessage message = PushMessageParser.parse(data);

            RemoteMessage.Notification notification = remoteMessage.getNotification();
            if (notification != null) {
                message = applyPushContent(message, notification);
            }

            // Link type 2 (a chat message) also tells an open chat with that id to reload before the
            // notification is tapped.
            if (message.getLinkType() == 2) {
                EventBus.getDefault().post(new ChatEvent(message.getResourceId()));
            }

            // Exceptions while building or showing the notification are logged by this wrapper
            // instead of propagating out of onMessageReceived.
            showNotificationSafely(message);
        }
    }

    private void showNotificationSafely(PushMessage message) {

        try {
            showNotification(message);
        } catch (Exception e) {
            Logger.instance.logError(logTag, e);
        }
    }

    private void showNotification(PushMessage message) throws Exception {

        DeepLink deepLink = new PushDeepLinkFactory().fromPushMessage(message);

        Intent intent = new Intent(this, SplashActivity.class).putExtra("deepLink", deepLink);

        TaskStackBuilder builder = TaskStackBuilder.create(this);
        // The request code follows the clock, so successive notifications usually get separate
        // PendingIntents, each with its own deep link. FLAG_CANCEL_CURRENT replaces any existing
        // PendingIntent that matches.
        PendingIntent pendingIntent = builder
                .addNextIntent(intent)
                .getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // No notification appears when no PendingIntent could be created.
        if (pendingIntent != null) {
            Notifier notifier = new Notifier(this);
            notifier.show(message.getTitle(), message.getBody(), pendingIntent);
        }
    }
}
