/*
 * Wraps the REST service's notification call and hands the mapped results to a three-way callback.
 * A shared generation counter stamps each request, and any answer that arrives after cancel has
 * raised the counter is dropped. Every failure other than a network failure is folded into the
 * unknown failure.
 */
package api;

import com.welmelio.guudjob.android.models.notification.UserNotification;
import com.welmelio.guudjob.android.restV1.RestServices;
import com.welmelio.guudjob.android.restV1.entity.UserNotificationEntity;
import com.welmelio.guudjob.android.restV1.interfaces.INotificationsInterface;
import com.welmelio.guudjob.android.restV1.mapper.UserNotificationMapper;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Pages of the current user's notifications (v1 activities), mapped to their kinds. A request
 * can't be stopped on the wire, so {@link #cancel()} drops the results of every request made
 * before it instead.
 */
public class UserNotificationsApi {

    public interface ResultCallback {
        void onNetworkFailure();

        void onUnknownFailure();

        void onSuccess(List<UserNotification> notifications);
    }

    /**
     * The counter is static, so cancel on any instance drops the pending results of every
     * instance's requests.
     */
    private static final AtomicInteger generation = new AtomicInteger();

    public void loadNotifications(int page, final ResultCallback callback) {
        // Captured when the request starts and compared again when each answer arrives.
        final int requestGeneration = generation.get();
        RestServices.getInstance().getNotifications(page, new INotificationsInterface() {

            private boolean current() {
                // For example, a request made at generation 3 is delivered only if no cancel has
                // raised the counter to 4.
                return requestGeneration == generation.get();
            }

            @Override
            public void onSuccess(List<UserNotificationEntity> entities) {
                // The entities are mapped to notifications before the callback sees them.
                if (current()) callback.onSuccess(UserNotificationMapper.transform(entities));
            }

            @Override
            public void onNetworkFailure() {
                if (current()) callback.onNetworkFailure();
            }

            @Override
            public void onUnknownFailure(Exception e) {
                if (current()) callback.onUnknownFailure();
            }

            // Any other failure means the list can't be shown.
            @Override
            public void onAuthenticationFailure() {
                // Routing through onUnknownFailure means these failures are also dropped after
                // cancel.
                onUnknownFailure(null);
            }

            @Override
            public void onForbiddenFailure() {
                onUnknownFailure(null);
            }

            @Override
            public void onUserBlocked() {
                onUnknownFailure(null);
            }

            @Override
            public void onUserBanned() {
                onUnknownFailure(null);
            }

            @Override
            public void onUserNoLongerExists() {
                onUnknownFailure(null);
            }

            @Override
            public void onNeedToConfirmMail(String userId, String email, String accessToken, String refreshToken) {
                onUnknownFailure(null);
            }
        });
    }

    public void cancel() {
        // Requests started after this call count as current again.
        generation.incrementAndGet();
    }
}
