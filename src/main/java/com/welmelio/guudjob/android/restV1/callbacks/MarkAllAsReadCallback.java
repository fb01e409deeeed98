/*
 * Tells its listener that all notifications were marked as read once a non-null reply arrives. The
 * reply's contents are not inspected.
 */
package com.welmelio.guudjob.android.restV1.callbacks;

import com.welmelio.guudjob.android.restV1.interfaces.IMarkAllNotificationsAsReadInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IRestInterface;
import com.welmelio.guudjob.android.restV1.responses.MarkAllAsReadResponse;

import retrofit.Callback;
import retrofit.client.Response;

public class MarkAllAsReadCallback extends AbstractCallback implements Callback<MarkAllAsReadResponse> {
    private final IMarkAllNotificationsAsReadInterface markAllAsReadInterface;

    public MarkAllAsReadCallback(IRestInterface restInterface) {
        super(restInterface);
        // The cast runs at construction, so a listener that is not an
        // IMarkAllNotificationsAsReadInterface fails here rather than on success.
        this.markAllAsReadInterface = (IMarkAllNotificationsAsReadInterface) restInterface;
    }

    @Override
    public void success(MarkAllAsReadResponse checkRatingValidationResponse, Response response) {
        // A null reply is logged and reported as an unknown failure instead of
        // onAllNotificationsMarkedAsRead.
        if (checkRatingValidationResponse == null) {
            processUnexpectedError(new Exception("missing response"));
        } else {
            markAllAsReadInterface.onAllNotificationsMarkedAsRead();
        }
    }
}
