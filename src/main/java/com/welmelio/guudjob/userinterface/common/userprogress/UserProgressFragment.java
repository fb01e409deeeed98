/*
 * Shows a user's points on a ranking bar, with a loading or error indicator, driven by a
 * UserProgressPresenter. updateView first runs the base refresh (progress flag and pending error)
 * and then lets the presenter's current ProgressState decide the indicator and whether the bar is
 * redrawn. Views are bound in onCreateView and cleared in onDestroyView. Subclasses supply the bar
 * colours and the points label.
 */
package com.welmelio.guudjob.userinterface.common.userprogress;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.common.ProgressHelper;
import app.dialog2.ViewUtils;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment;
import com.welmelio.guudjob.userinterface.views.ranking.rankingview.UserRankingView;

public abstract class UserProgressFragment extends OldPresenterFragment {

    /**
     * This field hides the base class's progressView; setProgressVisible and setProgressText use
     * this one, while the base progress methods use the base field.
     */
    @BindView(R.id.user_progress_progress) View progressView;
    @BindView(R.id.user_progress_bar) UserRankingView barView;

    private Unbinder binding;

    private UserProgressPresenter getPresenter() {
        return (UserProgressPresenter) presenter;
    }

    /**
     * Before progress loads, the presenter supplies empty limits, 0 points and an empty
     * description.
     */
    private void updateBar() {
        barView.setPointLimits(getPresenter().getLimits());
        barView.setProgress(
                getPresenter().getPoints(),
                getPresenter().getDescription(),
                formatLabel(getPresenter().getPoints()),
                getBarColors()
        );
    }

    @Override
    protected void updateView() {
        super.updateView();
        getPresenter().getState().apply(this);
    }

    void setProgressVisible(boolean visible) {
        ViewUtils.setVisibility(progressView, visible ? View.VISIBLE : View.GONE);
    }

    void setProgressText(String text) {
        ProgressHelper.show(progressView, text);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_progress, container, false);
        // Binding must come before updateBar, because barView is null until it is bound.
        binding = ButterKnife.bind(this, view);
        updateBar();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
        binding = null;
    }

    /**
     * Called through ProgressState.refresh, and only the loaded state uses it, so the bar is
     * redrawn with fresh data.
     */
    void refreshBar() {
        UserProgressPresenter presenter = getPresenter();
        barView.setPointLimits(presenter.getLimits());
        barView.setProgress(presenter.getPoints(),
                presenter.getDescription(),
                formatLabel(getPresenter().getPoints()),
                getBarColors()
        );
    }

    /**
     * Get the colours that specify the progress bar state
     *
     * @return The colours that represent the state
     */
    protected abstract int[] getBarColors();

    /**
     * Creates a text representation for the points
     *
     * @param points The points of the user
     * @return A text representation for the points
     */
    protected abstract String formatLabel(double points);

}
