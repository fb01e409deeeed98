package com.welmelio.guudjob.android.restV1.callbacks;

import com.welmelio.guudjob.android.restV1.entity.UserNotificationEntity;
import com.welmelio.guudjob.android.restV1.interfaces.INotificationsInterface;
import com.welmelio.guudjob.android.restV1.responses.NotificationsResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.client.Response;

/**
 * Passes the notification list from the reply to an INotificationsInterface listener. Both the
 * reply and its list must be non-null; otherwise the problem is logged and reported as an unknown
 * failure.
 */
public class NotificationsCallback extends AbstractCallback implements Callback<NotificationsResponse> {
    public NotificationsCallback(INotificationsInterface iNotificationsInterface) {
        super(iNotificationsInterface);
    }

    @Override
    public void success(NotificationsResponse notificationsResponse, Response response) {
        if (notificationsResponse == null) {
            processUnexpectedError(new Exception("missing response"));
        } else {
            List<UserNotificationEntity> notifications = notificationsResponse.getNotifications();

            // An empty list is still passed on; only a missing list is treated as an error.
            if (notifications == null) {
                processUnexpectedError(new Exception("missing notifications"));
            } else {
                ((INotificationsInterface) restInterface).onSuccess(notifications);
            }
        }
    }
}
