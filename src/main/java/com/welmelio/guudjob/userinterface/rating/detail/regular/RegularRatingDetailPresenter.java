/*
 * Loads a regular rating and carries the report flow for it. fetchRating sends the request with a
 * load callback, which hands the rating and configuration to the base onRatingLoaded, or shows a
 * generic error when the configuration is missing. Reporting runs from onReportBlockSelected to
 * onReportRequested, then to the fragment's confirmation dialog and finally to sendReport.
 * ReportCallback routes each outcome either to this class's handlers or to the base presenter.
 * Both callbacks hold the presenter weakly, so results that arrive after it is collected are
 * dropped. isOwnRating and isRatingPrivate decide whether the fragment offers the share prompt.
 */
package com.welmelio.guudjob.userinterface.rating.detail.regular;

import android.content.Context;

import app.common.Logger;
import app.network.actions.RatingRequests;
import app.network.actions.ReportRequests;
import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.RatingDetailConfiguration;
import com.welmelio.guudjob.android.models.RegularRating;
import com.welmelio.guudjob.android.models.Survey;
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailFragment;
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailPresenter;
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailViewState;

import java.lang.ref.WeakReference;

import preferences.AppPreferences;

public class RegularRatingDetailPresenter extends RatingDetailPresenter {
    RegularRatingDetailPresenter(Context context, String ratingId) {
        super(context, ratingId);
    }

    /**
     * Casts the base fragment field, which may be null, so each caller checks before use.
     */
    private RegularRatingDetailFragment getDetailFragment() {
        return (RegularRatingDetailFragment) fragment;
    }

    /**
     * Network and generic failures both reset the view to ReplyResultState and show their message
     * through setComment rather than a separate popup.
     */
    private void onNetworkError() {
        setState(new RatingDetailViewState.ReplyResultState());

        RatingDetailFragment fragment = getDetailFragment();
        if (fragment != null) {
            fragment.setComment(context.getString(R.string.popup_text_network_error));
        }
    }

    private void onGenericError() {
        setState(new RatingDetailViewState.ReplyResultState());

        RatingDetailFragment fragment = getDetailFragment();
        if (fragment != null) {
            fragment.setComment(context.getString(R.string.popup_text_generic_error));
        }
    }

    /**
     * Success also returns to ReplyResultState, then shows a message instead of writing into the
     * comment.
     */
    private void onReportSuccess() {
        setState(new RatingDetailViewState.ReplyResultState());

        RatingDetailFragment fragment = getDetailFragment();
        if (fragment != null) {
            fragment.showMessage(R.string.rating_detail_report_success);
        }
    }

    /**
     * Does nothing when no fragment is attached; the message text is resolved here and passed to
     * the dialog.
     */
    public void onReportRequested() {
        RegularRatingDetailFragment fragment = getDetailFragment();
        if (fragment != null) {
            fragment.showReportConfirmation(context.getString(
                    R.string.rating_detail_report_confirmation));
        }
    }

    /**
     * True only when a rating is loaded and its rated user id equals the user id stored in
     * preferences; before loading it is false.
     */
    boolean isOwnRating() {
        String userId = AppPreferences.getInstance(context).getUserId();
        return (rating != null) && (rating.getRatedUserId().equals(userId));
    }

    /**
     * An unloaded rating counts as private, so the share prompt stays hidden until data arrives.
     */
    boolean isRatingPrivate() {
        return (rating != null) ? rating.isPrivate() : true;
    }

    void onReportBlockSelected() {
        onReportRequested();
    }

    /**
     * Does nothing until a rating is loaded; otherwise it switches the view to EnabledState, then
     * reports the rating's id, and the outcome arrives through ReportCallback.
     */
    void sendReport() {
        if (rating != null) {
            setState(new RatingDetailViewState.EnabledState());
            new ReportRequests().reportRates2(rating.getId(), new ReportCallback(this));
        }
    }

    @Override
    protected void fetchRating(String ratingId) {
        // The load callback receives this presenter through the base RatingLoadCallback
        // constructor.
        new RatingRequests().getRating2(ratingId, new RegularRatingLoadCallback(this));
    }

    /**
     * Maps every report outcome to a presenter handler. Network, unknown and success outcomes use
     * this class's private handlers; authentication, forbidden, mail-confirmation, banned, blocked
     * and removed-user outcomes go to the base presenter. Each method skips the call when the weak
     * reference has been cleared.
     */
    private static class ReportCallback implements ReportRequests.ReportCallback2 {
        private final WeakReference<RegularRatingDetailPresenter> presenterRef;

        private ReportCallback(RegularRatingDetailPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onNetworkFailure4() {
            RegularRatingDetailPresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.onNetworkError();
            }
        }

        @Override
        public void onUnknownFailure5() {
            RegularRatingDetailPresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.onGenericError();
            }
        }

        @Override
        public void onAuthenticationFailure3() {
            RatingDetailPresenter presenter = presenterRef.get();
            if (presenter != null) {
                // An authentication failure closes the screen through the base closeOnFailure.
                presenter.closeOnFailure();
            }
        }

        @Override
        public void onForbiddenFailure() {
            RatingDetailPresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.onForbiddenFailure();
            }
        }

        @Override
        public void onNeedToConfirmMail(String userMail,
                                        String mailConfirmationTimestamp, String nextEmailSendRequestTimestamp,
                                        String minutesUntilNextEmailSendRequestDate) {
            RatingDetailPresenter presenter = presenterRef.get();
            if (presenter != null) {
                // All four mail-confirmation values are forwarded unchanged and in the same order.
                presenter.onNeedToConfirmMail(userMail, mailConfirmationTimestamp,
                        nextEmailSendRequestTimestamp, minutesUntilNextEmailSendRequestDate);
            }
        }

        @Override
        public void onSuccess() {
            RegularRatingDetailPresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.onReportSuccess();
            }
        }

        @Override
        public void onUserBanned() {
            RatingDetailPresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.onUserBanned();
            }
        }

        @Override
        public void onUserBlocked() {
            RatingDetailPresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.onUserBlocked();
            }
        }

        @Override
        public void onUserNoLongerExists() {
            RatingDetailPresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.onUserNoLongerExists();
            }
        }
    }

    /**
     * Extends the base load callback, which holds the presenter reference that getPresenter
     * returns.
     */
    private static class RegularRatingLoadCallback extends
            RatingDetailPresenter.RatingLoadCallback
            implements RatingRequests.RegularRatingDetailCallback {
        /**
         * Used only as the log tag for the missing-configuration error.
         */
        private static final String TAG = "c$b";

        private RegularRatingLoadCallback(RatingDetailPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onRegularRatingLoaded(RegularRating rating,
                                          Survey survey, RatingDetailConfiguration configuration) {
            // The reference may already be cleared, in which case the loaded data is dropped.
            RatingDetailPresenter presenter = (RatingDetailPresenter) getPresenter().get();

            if (presenter != null) {
                // A missing configuration is logged as an error and shown as a generic error, so
                // onRatingLoaded always receives a non-null configuration.
                if (configuration == null) {
                    Exception exception = new Exception("missing rating configuration");
                    Logger.INSTANCE.logError(TAG, exception);
                    presenter.showGenericError();
                }
                else {
                    presenter.onRatingLoaded(rating, configuration);
                }
            }
        }
    }
}
