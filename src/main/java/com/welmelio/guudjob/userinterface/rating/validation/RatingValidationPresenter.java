/*
 * Holds the code being entered and the current screen state for one rating, and sends the code to
 * the server through RatingRequests. Every state change goes through setState, which stores a
 * ResultAction and asks the attached fragment to redraw; the fragment then applies that action to
 * itself. Server outcomes arrive on a callback that reaches the presenter through getPresenter()
 * and skips the update if the presenter is gone. Outcomes map to a success state, a titled message
 * state or, for network failures, idle plus an error on the code field.
 */
package com.welmelio.guudjob.userinterface.rating.validation;

import android.content.Context;

import app.network.actions.RatingRequests;

import util.PresenterCallback;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;

class RatingValidationPresenter extends BasePresenter {
    private String code;
    private final String ratingId;
    /**
     * Never null once the constructor has run; it starts as IdleAction.
     */
    private ResultAction state;

    private void showCodeInUse() {
        final String title = context.getString(R.string.rating_validation_code_already_in_use_title);
        final String message = context.getString(R.string.rating_validation_code_already_in_use_message);
        setState(new ResultAction.ShowMessageAction(title, message));
    }

    private void showGenericError() {
        final String title = context.getString(R.string.popup_title_generic_error);
        final String message = context.getString(R.string.popup_text_generic_error);
        setState(new ResultAction.ShowMessageAction(title, message));
    }

    /**
     * Does nothing when no fragment is attached, but the state is still stored, so a later
     * updateView applies it.
     */
    private void notifyFragment() {
        final RatingValidationFragment fragment = getFragment();
        if (fragment != null) {
            fragment.updateView();
        }
    }

    /**
     * Called when the error dialog is dismissed; the idle action re-enables the views and
     * dismisses any error dialog.
     */
    void reset() {
        setState(new ResultAction.IdleAction());
    }

    /**
     * Several distinct server outcomes share the generic error: unrecognized code, unknown failure
     * and the ratings-limit case.
     */
    private static class PresenterViewCallback extends PresenterCallback
            implements RatingRequests.RatingValidationCallback {

        @Override
        public void onCodeExpired() {
            final RatingValidationPresenter presenter = (RatingValidationPresenter) getPresenter().get();
            if (presenter != null) {
                presenter.showCodeNotValid();
            }
        }

        @Override
        public void onNetworkFailure2() {
            final RatingValidationPresenter presenter = (RatingValidationPresenter) getPresenter().get();
            if (presenter != null) {
                presenter.showNetworkError();
            }
        }

        @Override
        public void onUnknownFailure2(Exception e) {
            final RatingValidationPresenter presenter = (RatingValidationPresenter) getPresenter().get();
            if (presenter != null) {
                presenter.showGenericError();
            }
        }

        @Override
        public void onUnrecognizedCode() {
            final RatingValidationPresenter presenter = (RatingValidationPresenter) getPresenter().get();
            if (presenter != null) {
                presenter.showGenericError();
            }
        }

        @Override
        public void onCodeAccepted() {
            final RatingValidationPresenter presenter = (RatingValidationPresenter) getPresenter().get();
            if (presenter != null) {
                presenter.showSuccess();
            }
        }

        @Override
        public void onCodeAlreadyUsed() {
            final RatingValidationPresenter presenter = (RatingValidationPresenter) getPresenter().get();
            if (presenter != null) {
                presenter.showCodeInUse();
            }
        }

        @Override
        public void onCodeRejected() {
            final RatingValidationPresenter presenter = (RatingValidationPresenter) getPresenter().get();
            if (presenter != null) {
                presenter.showUnableToVerify();
            }
        }

        @Override
        public void onMaxNumberOfRatingsExceeded2() {
            final RatingValidationPresenter presenter = (RatingValidationPresenter) getPresenter().get();
            if (presenter != null) {
                presenter.showGenericError();
            }
        }

        private PresenterViewCallback(RatingValidationPresenter presenter) {
            super(presenter);
        }
    }

    private void showUnableToVerify() {
        final String title =
                context.getString(R.string.rating_validation_unable_to_verify_code_title);
        final String message =
                context.getString(R.string.rating_validation_unable_to_verify_code_message);
        setState(new ResultAction.ShowMessageAction(title, message));
    }

    private void setState(ResultAction state) {
        this.state = state;
        notifyFragment();
    }

    private void showSuccess() {
        setState(new ResultAction.ShowSuccessAction());
    }

    private void showCodeNotValid() {
        final String title = context.getString(R.string.rating_validation_code_not_valid_title);
        final String message = context.getString(R.string.rating_validation_code_not_valid_message);
        setState(new ResultAction.ShowMessageAction(title, message));
    }

    /**
     * Unlike the other failures, this leaves the screen idle and shows the text as an error on the
     * code field, not in a dialog.
     */
    private void showNetworkError() {
        setState(new ResultAction.IdleAction());
        showMessageRes(R.string.popup_text_network_error);
    }

    private void showMessageRes(int messageRes) {
        final RatingValidationFragment fragment = getFragment();
        if (fragment != null) {
            fragment.showCodeError(context.getString(messageRes));
        }
    }

    private RatingValidationFragment getFragment() {
        return (RatingValidationFragment) fragment;
    }

    private void refreshCode() {
        final RatingValidationFragment fragment = getFragment();
        if (fragment != null) {
            fragment.showCode();
        }
    }

    private void sendCode() {
        final RatingRequests requests = new RatingRequests();
        // Trims the rating id but sends the code as stored; the result arrives later on
        // PresenterViewCallback.
        requests.setRatingValidationCode2(ratingId.trim(), code, new PresenterViewCallback(this));
    }

    RatingValidationPresenter(Context context, String ratingId) {
        super(context);

        this.ratingId = ratingId;
        code = "";
        // Sets the initial idle state; if no fragment is attached yet, notifyFragment skips the
        // redraw.
        setState(new ResultAction.IdleAction());
    }

    /**
     * Only null or zero-length codes are rejected locally, so a code of spaces is still sent. For
     * example, with code "" the state becomes a message with an empty title; with "AB12" the views
     * lock in the loading state and the request starts.
     */
    void validateCode() {
        if (RatingCodeChecks.isNotEmpty(code)) {
            setState(new ResultAction.ShowLoadingAction());
            sendCode();
        } else {
            final String message = context.getString(R.string.rating_validation_invalid_code_error);
            setState(new ResultAction.ShowMessageAction("", message));
        }
    }

    /**
     * Used for scanned codes: stores the value and writes it into the field, whose watcher stores
     * it again through setCode.
     */
    void onCodeEntered(String code) {
        this.code = code;
        refreshCode();
    }

    String getCode() {
        return code;
    }

    ResultAction getState() {
        return state;
    }

    /**
     * Called from the text watcher on every edit. Unlike onCodeEntered it does not redraw, since
     * the field already shows the text.
     */
    void setCode(String code) {
        this.code = code;
    }
}
