/*
 * Loads a company, or checks its options, through RestServices and turns the REST layer's outcomes
 * into callbacks for screens. getCompany and checkCompanyOptions each wrap their callback in a
 * listener. BaseCompanyListener routes the failure outcomes shared by both, CompanyListener maps
 * the returned entities to models, and CheckOptionsListener forwards the sections flag. The two
 * loadCompany overloads sit on top of these and translate the shared failures into simpler
 * callback shapes, mostly ErrorKind values.
 */
package app.network.actions;

import com.welmelio.guudjob.android.models.Company;
import com.welmelio.guudjob.android.models.CompanyDetailConfiguration;
import com.welmelio.guudjob.android.restV1.RestServices;
import com.welmelio.guudjob.android.restV1.entity.CompanyDetailConfigurationEntity;
import com.welmelio.guudjob.android.restV1.entity.CompanyEntity;
import com.welmelio.guudjob.android.restV1.interfaces.ICheckCompanyOptionsInterface;
import com.welmelio.guudjob.android.restV1.interfaces.ICompanyInterface;
import com.welmelio.guudjob.android.restV1.mapper.CompanyConfigurationMapper;
import com.welmelio.guudjob.android.restV1.mapper.CompanyMapper;

import app.error.ErrorKind;
import app.common.Logger;

public class CompanyPresenter {

    /**
     * Failure outcomes shared by both public callbacks; outside this class it is used only through
     * its two public subinterfaces.
     */
    private interface CompanyCallback {
        void onMailConfirmationNeeded(String message);

        void onNetworkFailure();

        void onUserBlocked();

        void onUserBanned();

        void onUserNoLongerExists();

        void onForbiddenFailure();

        void onAuthenticationFailure();

        void onError(ErrorKind error);
    }

    public interface CompanyOptionsCallback extends CompanyCallback {
        void onShowSectionsResult(boolean showSections);
    }

    public interface CompanyDetailsCallback extends CompanyCallback {

        /**
         * Callback called when the Company information is loaded
         */
        void onCompanyLoaded(Company company, CompanyDetailConfiguration configuration);
    }

    /**
     * The callback must not be null, because the listener calls it without checking.
     */
    public void getCompany(String id, CompanyDetailsCallback callback) {
        RestServices.getInstance().getCompany(id, new CompanyListener(callback));
    }

    /**
     * The company router's callback: whether the company shows its sections, a network failure,
     * or any other failure as its kind.
     */
    public interface CompanyCallback2 {
        void onErrorType(ErrorKind errorType);

        void onNetworkFailure();

        void onProgressChanged(boolean inProgress);
    }

    /**
     * Checks the company's options for the router: the sections switch goes to onProgressChanged.
     */
    public void loadCompany(String companyId, final CompanyCallback2 callback) {
        // Every outcome becomes one of the three CompanyCallback2 methods; an unknown failure
        // arrives as ErrorKind.UNKNOWN through onError.
        checkCompanyOptions(companyId, new CompanyOptionsCallback() {
            @Override
            public void onShowSectionsResult(boolean showSections) {
                // The sections flag is passed on unchanged as the argument of onProgressChanged.
                callback.onProgressChanged(showSections);
            }

            @Override
            public void onMailConfirmationNeeded(String message) {
                // A pending mail confirmation is reported as an authentication error, so its
                // message text is not passed on.
                callback.onErrorType(ErrorKind.AUTHENTICATION);
            }

            @Override
            public void onNetworkFailure() {
                callback.onNetworkFailure();
            }

            @Override
            public void onUserBlocked() {
                callback.onErrorType(ErrorKind.USER_BLOCKED);
            }

            @Override
            public void onUserBanned() {
                callback.onErrorType(ErrorKind.BANNED);
            }

            @Override
            public void onUserNoLongerExists() {
                callback.onErrorType(ErrorKind.USER_NO_LONGER_EXISTS);
            }

            @Override
            public void onForbiddenFailure() {
                callback.onErrorType(ErrorKind.FORBIDDEN);
            }

            @Override
            public void onAuthenticationFailure() {
                callback.onErrorType(ErrorKind.AUTHENTICATION);
            }

            @Override
            public void onError(ErrorKind error) {
                callback.onErrorType(error);
            }
        });
    }

    /**
     * The company detail screen's callback: the company and its configuration, or the failure.
     */
    public interface Callback {
        void onSuccess(Company company, CompanyDetailConfiguration configuration);

        void onError(ErrorKind type);

        void onNetworkFailure();

        void onInvalidToken(String failMessage);

        void onAuthenticationFailure();

        void onUserBanned();

        void onForbiddenFailure();

        void onUserNoLongerExists();

        void onUserBlocked();
    }

    /**
     * Loads the company with its detail configuration; a mail still to confirm counts as an
     * invalid token.
     */
    public void loadCompany(String companyId, final Callback callback) {
        // Outcomes pass through one-to-one, except mail confirmation, which arrives as
        // onInvalidToken with only the message text.
        getCompany(companyId, new CompanyDetailsCallback() {
            @Override
            public void onCompanyLoaded(Company company, CompanyDetailConfiguration configuration) {
                callback.onSuccess(company, configuration);
            }

            @Override
            public void onMailConfirmationNeeded(String message) {
                callback.onInvalidToken(message);
            }

            @Override
            public void onNetworkFailure() {
                callback.onNetworkFailure();
            }

            @Override
            public void onUserBlocked() {
                callback.onUserBlocked();
            }

            @Override
            public void onUserBanned() {
                callback.onUserBanned();
            }

            @Override
            public void onUserNoLongerExists() {
                callback.onUserNoLongerExists();
            }

            @Override
            public void onForbiddenFailure() {
                callback.onForbiddenFailure();
            }

            @Override
            public void onAuthenticationFailure() {
                callback.onAuthenticationFailure();
            }

            @Override
            public void onError(ErrorKind error) {
                callback.onError(error);
            }
        });
    }

    /**
     * The callback must not be null, for the same reason as in getCompany.
     */
    public void checkCompanyOptions(String companyId, CompanyOptionsCallback callback) {
        RestServices.getInstance().checkCompanyOptions(companyId, new CheckOptionsListener(callback));
    }

    /**
     * Holds the callback and implements the failure methods that both REST listener interfaces
     * share. Subclasses inherit these public methods as their implementations and add only the
     * success method.
     */
    private abstract static class BaseCompanyListener {

        /**
         * Typed as the base interface and downcast by subclasses; the cast holds because each
         * subclass constructor accepts only its own callback subtype.
         */
        protected final CompanyCallback callback;

        public void onAuthenticationFailure() {
            callback.onAuthenticationFailure();
        }

        public void onForbiddenFailure() {
            callback.onForbiddenFailure();
        }

        /**
         * The title, confirm and cancel texts are dropped; only the message reaches the callback.
         */
        public void onNeedToConfirmMail(String title, String message, String confirm, String cancel) {
            callback.onMailConfirmationNeeded(message);
        }

        public void onNetworkFailure() {
            callback.onNetworkFailure();
        }

        /**
         * The exception is logged under the listener's class name when present, and the callback
         * gets ErrorKind.UNKNOWN either way.
         */
        public void onUnknownFailure(Exception e) {
            if (e != null) {
                Logger.instance.logError(getClass().getSimpleName(), e);
            }
            callback.onError(ErrorKind.UNKNOWN);
        }

        public void onUserBanned() {
            callback.onUserBanned();
        }

        public void onUserBlocked() {
            callback.onUserBlocked();
        }

        public void onUserNoLongerExists() {
            callback.onUserNoLongerExists();
        }

        private BaseCompanyListener(CompanyCallback callback) {
            this.callback = callback;
        }
    }

    /**
     * Forwards the show-sections flag; everything else comes from BaseCompanyListener.
     */
    private static class CheckOptionsListener extends BaseCompanyListener implements ICheckCompanyOptionsInterface {

        @Override
        public void onShowSections(boolean showSections) {
            ((CompanyOptionsCallback) callback).onShowSectionsResult(showSections);
        }

        private CheckOptionsListener(CompanyOptionsCallback onRegistrationCallback) {
            super(onRegistrationCallback);
        }
    }

    private static class CompanyListener extends BaseCompanyListener implements ICompanyInterface {

        /**
         * Each listener, and so each getCompany call, gets its own pair of mappers.
         */
        private final CompanyMapper companyMapper = new CompanyMapper();
        private final CompanyConfigurationMapper configurationMapper = new CompanyConfigurationMapper();

        @Override
        public void onSuccess(CompanyEntity company, CompanyDetailConfigurationEntity companyDetailConfiguration) {
            // The try also covers the caller's onCompanyLoaded. An exception thrown there or by
            // either mapper is logged and reported as onError(ErrorKind.UNKNOWN) on the same
            // callback.
            try {
                Company companyTransformed = companyMapper.transform(company);
                CompanyDetailConfiguration configurationTransformed = configurationMapper.transform(companyDetailConfiguration);
                ((CompanyDetailsCallback) callback).onCompanyLoaded(companyTransformed, configurationTransformed);
            } catch (Exception e) {
                Logger.instance.logError(getClass().getSimpleName(), e);
                callback.onError(ErrorKind.UNKNOWN);
            }
        }

        private CompanyListener(CompanyDetailsCallback onRegistrationCallback) {
            super(onRegistrationCallback);
        }
    }

}
