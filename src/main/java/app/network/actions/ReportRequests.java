/*
 * Reports a rating to the service and relays the result to a ReportCallback2. reportRates2 gets
 * the RestServices instance and passes it the rating id with a new ReportCallbackAdapter. The
 * adapter forwards each notification to the callback under the callback's own name: updateReportUi
 * becomes onSuccess, and the authentication, network and unknown failures go to their suffixed
 * methods.
 */
package app.network.actions;

import com.welmelio.guudjob.android.restV1.RestServices;
import com.welmelio.guudjob.android.restV1.interfaces.IReportInterface;

public class ReportRequests {
    public void reportRates2(final String ratingId, final ReportCallback2 callback) {
        final RestServices service = RestServices.getInstance();
        service.reportRates(ratingId, new ReportCallbackAdapter(callback));
    }

    public interface ReportCallback2 {
        void onAuthenticationFailure3();

        void onForbiddenFailure();

        void onNeedToConfirmMail(final String message, final String buttonsTitle, final String buttonsUrl, final String resendUrl);

        void onNetworkFailure4();

        void onSuccess();

        void onUnknownFailure5();

        void onUserBanned();

        void onUserBlocked();

        void onUserNoLongerExists();
    }

    private static class ReportCallbackAdapter implements IReportInterface {
        private final ReportCallback2 callback;

        ReportCallbackAdapter(final ReportCallback2 callback) {
            this.callback = callback;
        }

        @Override
        public void onAuthenticationFailure() {
            this.callback.onAuthenticationFailure3();
        }

        @Override
        public void onForbiddenFailure() {
            this.callback.onForbiddenFailure();
        }

        @Override
        public void onNeedToConfirmMail(final String message, final String buttonsTitle, final String buttonsUrl, final String resendUrl) {
            this.callback.onNeedToConfirmMail(message, buttonsTitle, buttonsUrl, resendUrl);
        }

        @Override
        public void onNetworkFailure() {
            this.callback.onNetworkFailure4();
        }

        /**
         * The exception is not passed on, because onUnknownFailure5 takes no argument.
         */
        @Override
        public void onUnknownFailure(final Exception exception) {
            this.callback.onUnknownFailure5();
        }

        @Override
        public void onUserBanned() {
            this.callback.onUserBanned();
        }

        @Override
        public void onUserBlocked() {
            this.callback.onUserBlocked();
        }

        @Override
        public void onUserNoLongerExists() {
            this.callback.onUserNoLongerExists();
        }

        /**
         * The service signals success through updateReportUi. No data comes with it, and it
         * becomes onSuccess.
         */
        @Override
        public void updateReportUi() {
            this.callback.onSuccess();
        }
    }
}
