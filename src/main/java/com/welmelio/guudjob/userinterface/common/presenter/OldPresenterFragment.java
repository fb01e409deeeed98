package com.welmelio.guudjob.userinterface.common.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.common.ActivityNavigator;
import app.common.ProgressHelper;

import butterknife.BindView;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.Guudjob;

/**
 * Base fragment whose presenter outlives configuration changes: the presenter is registered in
 * PresenterManager and found again through a key stored in the saved state. A DialogFragment, so
 * a screen may also be shown as a dialog (EditMailFragment); added to a container it is a plain
 * fragment.
 */
public abstract class OldPresenterFragment extends DialogFragment {

    @BindView(R.id.progress)
    protected View progressView;
    protected BasePresenter presenter;
    private String presenterKey;

    /**
     * Creates the presenter object according to the view
     *
     * @return A new Presenter object
     */
    protected abstract BasePresenter createPresenter();

    /**
     * Recreates the presenter when the one retrieved has been unregistered
     */
    private void recreatePresenter() {
        initPresenter();
    }

    private void hideProgress() {
        if (progressView != null && progressView.getVisibility() != View.GONE)
            progressView.setVisibility(View.GONE);
    }

    /**
     * Close the activity
     */
    public void closeScreen() {
        // Delegates to the navigator, which receives this fragment rather than its activity.
        ActivityNavigator.close(this);
    }

    /**
     * Creates the presenter and register it for future use when orientation changes
     */
    private void initPresenter() {
        presenter = createPresenter();
        // The returned key is the only handle to this presenter; it is written to the saved state
        // and used to unregister in onDestroy.
        presenterKey = PresenterManager.getInstance().register(presenter);
    }

    /**
     * Restores the presenter key to the saved one and tries to get the registered presenter
     *
     * @param savedInstanceState Bundle containing the presenter key
     * @throws PresenterManager.UnregisteredPresenterException This exception could be raised
     *                                                         when restoring a presenter key is not correct
     */
    private void restorePresenter(Bundle savedInstanceState) throws PresenterManager.UnregisteredPresenterException {
        // A missing key becomes "", which no generated key equals, so the lookup throws and a new
        // presenter is created.
        presenterKey = savedInstanceState.getString("presenter_key", "");
        presenter = (BasePresenter) PresenterManager.getInstance().getPresenter(presenterKey);
    }

    /**
     * Shows the screen progress view
     */
    private void showProgress() {
        if (progressView != null && progressView.getVisibility() != View.VISIBLE)
            progressView.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the presenter retrieving it from the presenter manager to avoid creating a new one when orientation changes
     *
     * @param savedInstanceState Bundle containing the presenter key
     */
    private void restoreOrCreatePresenter(Bundle savedInstanceState) {
        try {
            restorePresenter(savedInstanceState);
        } catch (PresenterManager.UnregisteredPresenterException e) {
            // Happens after process death: the bundle survives but the in-memory registry is
            // empty.
            recreatePresenter();
        }
    }

    /**
     * Update the screen updating every view depending on presenter data
     */
    protected void updateView() {
        updateProgressVisibility();
        showPendingError();
    }

    /**
     * -1 means no pending error; the id is cleared after showing so it appears only once.
     */
    void showPendingError() {
        int errorResId = presenter.getErrorResId();
        if (errorResId >= 0) {
            ProgressHelper.showSnackbar(getView(), Guudjob.getInstance().getString(errorResId));
            presenter.clearErrorResId();
        }
    }

    void updateProgressVisibility() {
        if (presenter.isProgressVisible())
            showProgress();
        else
            hideProgress();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No saved state means a fresh screen, so there is nothing to restore.
        if (savedInstanceState == null)
            initPresenter();
        else
            restoreOrCreatePresenter(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Activity activity = getActivity();
        // Keeps the presenter registered across rotation so the recreated fragment can retrieve
        // it; on a real exit it is dropped. With no activity the entry stays registered.
        if (activity != null && !activity.isChangingConfigurations())
            PresenterManager.getInstance().unregister(presenterKey);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching while paused makes the presenter queue messages and close requests instead of
        // touching a hidden view.
        presenter.detach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaching replays a pending close or message, or otherwise refreshes the view.
        presenter.attach(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("presenter_key", presenterKey);
    }

    public void showMessage(String message) {
        ActivityNavigator.showMessage(this, message);
    }

}
