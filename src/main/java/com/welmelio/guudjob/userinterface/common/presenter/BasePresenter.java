/*
 * Keeps screen messages and close requests for a fragment that may not be attached, and replays
 * them when one attaches. While detached, showMessage and requestClose only store their effect in
 * fields. attach replays exactly one thing: a pending close first, otherwise a pending message,
 * otherwise a full updateView. Failure callbacks map onto these: authentication failure and a
 * banned user close the screen, sent or unconfirmed mail shows a message, and the other events do
 * nothing.
 */
package com.welmelio.guudjob.userinterface.common.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.presenter.PresenterEvents;

public abstract class BasePresenter implements PresenterEvents {

    /**
     * -1 means no error; the fragment shows a snackbar only for values of 0 or more.
     */
    @Deprecated
    private int errorResId = -1;
    @Deprecated
    private boolean progressVisible;
    protected final Context context;
    protected OldPresenterFragment fragment;
    private boolean closePending;
    private String pendingMessage;

    protected BasePresenter(Context context) {
        // The application context is kept because the presenter is held by PresenterManager across
        // fragment and activity instances.
        this.context = context.getApplicationContext();
        this.closePending = false;
        this.pendingMessage = "";
    }

    private void showMessage(String message) {
        // Kept until a fragment is attached
        if (fragment == null) {
            // Only the latest message is kept; an earlier pending one is overwritten.
            pendingMessage = message;
        } else {
            fragment.showMessage(message);
            pendingMessage = "";
        }
    }

    private void requestClose() {
        if (fragment == null) {
            closePending = true;
        } else {
            fragment.closeScreen();
            closePending = false;
        }
    }

    /**
     * When a pending close is replayed, a pending message stays stored for a later attach.
     */
    protected void attach(OldPresenterFragment fragment) {
        this.fragment = fragment;
        if (closePending)
            requestClose();
        else if (!TextUtils.isEmpty(pendingMessage))
            showMessage(pendingMessage);
        else
            fragment.updateView();
    }

    @Deprecated
    void clearErrorResId() {
        errorResId = -1;
    }

    protected void detach() {
        fragment = null;
    }

    @Deprecated
    public int getErrorResId() {
        return errorResId;
    }

    @Deprecated
    public boolean isProgressVisible() {
        return progressVisible;
    }

    public void closeOnFailure() {
        requestClose();
    }

    @Deprecated
    public void setErrorResId(int errorResId) {
        this.errorResId = errorResId;
        if (fragment != null)
            fragment.showPendingError();
    }

    @Deprecated
    public void setProgressVisible(boolean progressVisible) {
        this.progressVisible = progressVisible;
        if (fragment != null)
            fragment.updateProgressVisibility();
    }

    @Override
    public void onAuthenticationFailure() {
        closeOnFailure();
    }

    @Override
    public void onEmailSent(String message) {
        showMessage(message);
    }

    /**
     * Only the message is used; service, title and email are ignored.
     */
    public void onNeedToConfirmMail(String service, String message, String title, String email) {
        showMessage(message);
    }

    @Override
    public void onForbiddenFailure() {

    }

    @Override
    public void onNetworkFailure() {

    }

    @Override
    public void onUnknownFailure3() {

    }

    @Override
    public void onUserBanned() {
        requestClose();
    }

    @Override
    public void onUserBlocked() {

    }

    @Override
    public void onUserNoLongerExists() {

    }

}
