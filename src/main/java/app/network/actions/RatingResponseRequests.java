/*
 * Posts a reply to an acknowledgement or to a regular rating and reports the outcome through
 * RatingResponseCallback. Both request methods get the RestServices instance and pass it a new
 * ResponseCallbackAdapter. The adapter relays each service notification to the callback method
 * with the matching name, except that onNetworkFailure and onUnknownFailure go to their suffixed
 * forms.
 */
package app.network.actions;

import com.welmelio.guudjob.android.restV1.RestServices;
import com.welmelio.guudjob.android.restV1.interfaces.ICreateRatingResponseInterface;

public class RatingResponseRequests {
    public void createAckResponse2(String ratingId, String responseText, final RatingResponseCallback callback) {
        final RestServices service = RestServices.getInstance();
        service.createAckResponse(ratingId, responseText, new ResponseCallbackAdapter(callback));
    }

    /**
     * Also sends a responseId, which the acknowledgement variant does not.
     */
    public void createRegularRatingResponse2(String ratingId, String responseText, String responseId, final RatingResponseCallback callback) {
        final RestServices service = RestServices.getInstance();
        service.createRegularRatingResponse(ratingId, responseText, responseId, new ResponseCallbackAdapter(callback));
    }

    /**
     * Success carries no payload, and the unknown-failure method gets no exception.
     */
    public interface RatingResponseCallback {
        void onAuthenticationFailure();

        void onForbiddenFailure();

        void onNeedToConfirmMail(final String message, final String buttonsTitle, final String buttonsUrl, final String resendUrl);

        void onNetworkFailure3();

        void onSuccess();

        void onUnknownFailure4();

        void onUserBanned();

        void onUserBlocked();

        void onUserNoLongerExists();
    }

    private static class ResponseCallbackAdapter implements ICreateRatingResponseInterface {
        private final RatingResponseCallback callback;

        private ResponseCallbackAdapter(final RatingResponseCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAuthenticationFailure() {
            callback.onAuthenticationFailure();
        }

        @Override
        public void onForbiddenFailure() {
            callback.onForbiddenFailure();
        }

        @Override
        public void onNeedToConfirmMail(final String message, final String buttonsTitle, final String buttonsUrl, final String resendUrl) {
            callback.onNeedToConfirmMail(message, buttonsTitle, buttonsUrl, resendUrl);
        }

        @Override
        public void onNetworkFailure() {
            callback.onNetworkFailure3();
        }

        @Override
        public void onSuccess() {
            callback.onSuccess();
        }

        /**
         * The exception is dropped here. onUnknownFailure4 takes no argument, so the caller learns
         * only that an unknown failure occurred.
         */
        @Override
        public void onUnknownFailure(Exception exception) {
            callback.onUnknownFailure4();
        }

        @Override
        public void onUserBanned() {
            callback.onUserBanned();
        }

        @Override
        public void onUserBlocked() {
            callback.onUserBlocked();
        }

        @Override
        public void onUserNoLongerExists() {
            callback.onUserNoLongerExists();
        }
    }
}
