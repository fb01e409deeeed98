/*
 * Loads the user notification list page by page and drives the fragment through a state object.
 * Each state change is stored and then followed by a refresh of the fragment's view. onStart and
 * onStop delegate to the current state's primary and secondary actions. Results come back through
 * a callback that looks up the presenter on each call, appends loaded pages, advances the page
 * counter and picks the next state, while failures show a snackbar.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.content.Context;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.notification.UserNotification;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import api.UserNotificationsApi;
import ui.WeakPresenterCallback;

@SuppressWarnings("Convert2Diamond")
class UserNotificationsPresenter extends BasePresenter {

    private final List<UserNotification> notifications = new ArrayList<UserNotification>();

    // always non-null because reset() is invoked in ctor
    private NotificationAction state;
    private int page;

    UserNotificationsPresenter(Context context) {
        super(context);
        reset();
    }

    private void showNetworkError() {
        showErrorMessage(context.getString(R.string.popup_text_network_error));
        setState(new NotificationAction.AckLikedAction());
    }

    private void showGenericError() {
        showErrorMessage(context.getString(R.string.popup_text_generic_error));
        setState(new NotificationAction.AckLikedAction());
    }

    /**
     * There are three outcomes. Nothing stored plus an empty page gives
     * AcknowledgementReceivedAction, and an empty page after earlier data gives AckRepliedAction.
     * Otherwise the rows are appended and page moves on, e.g. from 1 to 2, so the next load asks
     * for the following page.
     */
    private void onNotificationsLoaded(List<UserNotification> notifications) {
        if (this.notifications.isEmpty() && notifications.isEmpty()) {
            setState(new NotificationAction.AcknowledgementReceivedAction());
        } else if (notifications.isEmpty()) {
            setState(new NotificationAction.AckRepliedAction());
        } else {
            this.notifications.addAll(notifications);
            this.page++;
            setState(new NotificationAction.AckLikedAction());
            cancelLoading();
        }
    }

    /**
     * The state is updated even with no fragment attached, so a view attached later can still read
     * it through getState.
     */
    private void setState(NotificationAction state) {
        this.state = state;
        UserNotificationsFragment fragment = getFragment();
        if (fragment != null) {
            fragment.updateView();
        }
    }

    private void showErrorMessage(String text) {
        UserNotificationsFragment fragment = getFragment();
        if (fragment != null) {
            fragment.showSnackbar(text);
        }
    }

    private void loadNotifications() {
        new UserNotificationsApi().loadNotifications(page, new LoadCallback(this));
    }

    private UserNotificationsFragment getFragment() {
        return (UserNotificationsFragment) fragment;
    }

    private void cancelLoading() {
        new UserNotificationsApi().cancel();
    }

    void onStart() {
        state.performPrimary(this);
    }

    void onStop() {
        state.performSecondary(this);
    }

    void hideLoading() {
        UserNotificationsFragment fragment = getFragment();
        if (fragment != null) {
            fragment.setRefreshing(false);
        }
    }

    /**
     * Keeps the stored rows and the page counter, so this fetches the page after the last
     * successful one.
     */
    void reload() {
        setState(new NotificationAction.AckLeftFirstAction());
        loadNotifications();
    }

    /**
     * Returns to page 1 with an empty list. It is called from the constructor, so the first load
     * starts as soon as the presenter exists.
     */
    void reset() {
        notifications.clear();
        page = 1;
        setState(new NotificationAction.AckLeftSecondAction());
        loadNotifications();
    }

    List<UserNotification> getNotifications() {
        return notifications;
    }

    NotificationAction getState() {
        return state;
    }

    /**
     * Static, so it holds no implicit outer reference. Each callback looks the presenter up again
     * and drops the result when get returns null.
     */
    private static class LoadCallback extends WeakPresenterCallback implements UserNotificationsApi.ResultCallback {

        @Override
        public void onNetworkFailure() {
            UserNotificationsPresenter presenter = (UserNotificationsPresenter) getPresenter().get();
            if (presenter != null) {
                presenter.showNetworkError();
            }
        }

        @Override
        public void onUnknownFailure() {
            UserNotificationsPresenter presenter = (UserNotificationsPresenter) getPresenter().get();
            if (presenter != null) {
                presenter.showGenericError();
            }
        }

        @Override
        public void onSuccess(List<UserNotification> notifications) {
            UserNotificationsPresenter presenter = (UserNotificationsPresenter) getPresenter().get();
            if (presenter != null) {
                presenter.onNotificationsLoaded(notifications);
            }
        }

        private LoadCallback(UserNotificationsPresenter presenter) {
            super(presenter);
        }
    }
}
