/*
 * Fetches the user's notifications from RestServices and can mark them all as read.
 * getNotifications wraps the callback in a NotificationsListener. On success that listener maps
 * the entity list to UserNotification models, and it forwards each failure to the matching
 * callback method.
 */
package app.network.actions;

import com.welmelio.guudjob.android.models.notification.UserNotification;
import com.welmelio.guudjob.android.restV1.RestServices;
import com.welmelio.guudjob.android.restV1.entity.UserNotificationEntity;
import com.welmelio.guudjob.android.restV1.interfaces.INotificationsInterface;
import com.welmelio.guudjob.android.restV1.mapper.UserNotificationMapper;

import java.util.List;

public class NotificationService {

    public interface NotificationsCallback {
        public void onSuccess(List<UserNotification> notifications);

        public void onNetworkError();

        public void onUserBlocked();

        public void onUserBanned();

        public void onForbiddenFailure();

        public void onAuthenticationFailure();

        public void onNeedToConfirmMail(String title, String message, String confirm, String cancel);

        public void onUnknownError();
    }

    /**
     * The offset is passed unchanged to the REST call. The callback must not be null, since the
     * listener never checks it.
     */
    public void getNotifications(int offset, NotificationsCallback callback) {
        RestServices.getInstance().getNotifications(offset, new NotificationsListener(callback));
    }

    /**
     * Fire and forget: there is no callback, so neither success nor failure is reported here.
     */
    public void markAllAsRead() {
        RestServices.getInstance().setAllNotificationsAsRead();
    }

    private static class NotificationsListener implements INotificationsInterface {

        private final NotificationsCallback callback;

        @Override
        public void onAuthenticationFailure() {
            callback.onAuthenticationFailure();
        }

        @Override
        public void onForbiddenFailure() {
            callback.onForbiddenFailure();
        }

        @Override
        public void onNeedToConfirmMail(String title, String message, String confirm, String cancel) {
            callback.onNeedToConfirmMail(title, message, confirm, cancel);
        }

        /**
         * A network failure arrives as onNetworkError.
         */
        @Override
        public void onNetworkFailure() {
            callback.onNetworkError();
        }

        @Override
        public void onSuccess(List<UserNotificationEntity> notifications) {
            // Mapping runs in the listener, so any exception from UserNotificationMapper goes up
            // through the REST layer's success call rather than to the callback.
            callback.onSuccess(UserNotificationMapper.transform(notifications));
        }

        @Override
        public void onUnknownFailure(Exception e) {
            // The exception is dropped; the callback only gets onUnknownError.
            callback.onUnknownError();
        }

        @Override
        public void onUserBanned() {
            callback.onUserBanned();
        }

        @Override
        public void onUserBlocked() {
            callback.onUserBlocked();
        }

        /**
         * NotificationsCallback has no no-longer-exists method, so this outcome is reported as
         * onUserBanned.
         */
        @Override
        public void onUserNoLongerExists() {
            callback.onUserBanned();
        }

        private NotificationsListener(NotificationsCallback onRegistrationCallback) {
            callback = onRegistrationCallback;
        }
    }
}
