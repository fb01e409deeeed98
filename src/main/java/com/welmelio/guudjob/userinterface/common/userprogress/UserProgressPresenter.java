/*
 * Loads a user's progress and exposes it to UserProgressFragment through a ProgressState. The
 * presenter starts in LoadingState and calls the subclass's load() from the constructor.
 * ProgressCallback then moves it to LoadedState with data, or to ErrorState with a message. Each
 * setState asks an attached fragment to updateView. While detached, the state is kept and normally
 * applied by the updateView that BasePresenter.attach runs.
 */
package com.welmelio.guudjob.userinterface.common.userprogress;

import android.content.Context;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.UserProgress;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;

import java.util.List;

import app.network.actions.RankingService;
import util.WeakCallback;

public abstract class UserProgressPresenter extends BasePresenter {

    protected final String key;
    private UserProgress progress;
    private ProgressState state;

    public UserProgressPresenter(Context context, String key) {
        super(context);
        this.key = key;

        // The state is set before load(), so getState is never null even if load reports its
        // result at once.
        setState(new ProgressState.LoadingState());
        load();
    }

    private void setProgress(UserProgress progress) {
        this.progress = progress;
        setState(new ProgressState.LoadedState());
    }

    private void setState(ProgressState state) {
        this.state = state;
        refreshView();
    }

    /**
     * The error text reaches the screen only if a fragment is attached; otherwise the ErrorState
     * is kept but the text is lost.
     */
    private void showErrorMessage(int resId) {
        UserProgressFragment userProgressFragment = getFragment();
        if (userProgressFragment != null)
            userProgressFragment.setProgressText(context.getString(resId));
    }

    /**
     * Unboxes each element in order; a null element would throw NullPointerException.
     */
    private double[] toDoubleArray(List<Double> values) {
        double[] result = new double[values.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = values.get(i);
        return result;
    }

    private void refreshView() {
        UserProgressFragment fragment = getFragment();
        if (fragment != null)
            fragment.updateView();
    }

    private UserProgressFragment getFragment() {
        return (UserProgressFragment) fragment;
    }

    private void showNetworkError() {
        setState(new ProgressState.ErrorState());
        showErrorMessage(R.string.popup_text_network_error);
    }

    private void showGenericError() {
        setState(new ProgressState.ErrorState());
        showErrorMessage(R.string.popup_text_generic_error);
    }

    /**
     * For example, limits [0.0, 100.0, 250.0] become a double array in the same order; before any
     * progress loads the result is an empty array.
     */
    double[] getLimits() {
        double[] limits = new double[0];
        if (progress != null)
            limits = toDoubleArray(progress.getLimits());
        return limits;
    }

    double getPoints() {
        return progress != null ? progress.getPoints() : 0.0;
    }

    String getDescription() {
        return progress != null ? progress.getDescription() : "";
    }

    ProgressState getState() {
        return state;
    }

    protected abstract void load();

    /**
     * Holds the presenter through WeakCallback; if the presenter has been collected, each callback
     * below does nothing.
     */
    public static class ProgressCallback extends WeakCallback implements RankingService.ProgressCallbackHandler {

        public ProgressCallback(UserProgressPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onNetworkFailure2() {
            UserProgressPresenter presenter = (UserProgressPresenter) getPresenter().get();
            if (presenter != null)
                presenter.showNetworkError();
        }

        @Override
        public void onProgressLoaded(UserProgress progress) {
            UserProgressPresenter presenter = (UserProgressPresenter) getPresenter().get();
            if (presenter != null)
                presenter.setProgress(progress);
        }

        @Override
        public void onUnknownFailure2(Exception exception) {
            UserProgressPresenter presenter = (UserProgressPresenter) getPresenter().get();
            if (presenter != null)
                presenter.showGenericError();
        }

    }

}
