/*
 * Shows a regular rating's detail and adds two dialogs to the base detail screen: a share prompt
 * and a report confirmation. When content is ready and no share dialog is attached, a share prompt
 * is scheduled two seconds later. It opens at most once, and only for the user's own, non-private
 * rating, with the shown flag kept across saved state. The report menu item goes through the
 * presenter, which calls back showReportConfirmation, and confirming calls the presenter's
 * sendReport. Dialog listeners are held weakly, dropped in onPause and reattached in onResume.
 */
package com.welmelio.guudjob.userinterface.rating.detail.regular;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.dialog2.ConfirmDialogFragment;
import app.dialog2.ShareRatingDialogFragment;
import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailFragment;
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailPresenter;
import com.welmelio.guudjob.userinterface.rating.detail.reply.ReplyFragment;
import like.CommentLikeFragment;
import reply.RatingIdReplyFragment;

import java.lang.ref.WeakReference;

public class RegularRatingDetailFragment extends RatingDetailFragment {
    /**
     * Bound to the looper of the thread that builds the fragment; it only carries the delayed
     * share prompt and is cleared in onPause.
     */
    private final Handler handler;
    /**
     * Set once the share dialog has been shown, saved in onSaveInstanceState and restored in
     * onViewStateRestored, so a recreated fragment does not prompt again.
     */
    private boolean shareDialogShown;

    public RegularRatingDetailFragment() {
        handler = new Handler();
    }

    @Nullable
    private ShareRatingDialogFragment getShareRatingDialog() {
        return (ShareRatingDialogFragment) getChildFragmentManager()
                .findFragmentByTag("shareRatingDialog");
    }

    /**
     * The id is stored under "ratingId", the key createPresenter reads back, so arguments survive
     * fragment recreation.
     */
    static Fragment newInstance(String ratingId) {
        Fragment fragment = new RegularRatingDetailFragment();

        Bundle args = new Bundle();
        args.putString("ratingId", ratingId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Passing null detaches the listener from a dialog the fragment manager still holds; nothing
     * happens if no such dialog is attached.
     */
    private void setReportConfirmationListener(ReportDialogListener listener) {
        ConfirmDialogFragment dialog = (ConfirmDialogFragment) getChildFragmentManager()
                .findFragmentByTag("reportConfirmation");
        if (dialog != null) {
            dialog.setListener(listener);
        }
    }

    private void setShareRatingListener(ShareDialogListener listener) {
        ShareRatingDialogFragment dialog = (ShareRatingDialogFragment) getChildFragmentManager()
                .findFragmentByTag("shareRatingDialog");

        if (dialog != null) {
            dialog.setListener(listener);
        }
    }

    @Override
    protected void refreshContent() {
        if (actionLabelView != null) {
            actionLabelView.setText(R.string.rating_detail_rating_message);
        }
    }

    @Override
    protected void onContentReady() {
        // A share dialog that is already attached, such as one restored after recreation, blocks
        // scheduling; showShareDialog re-checks every condition when the 2000 ms delay ends.
        if (getShareRatingDialog() == null) {
            handler.postDelayed(this::showShareDialog, 2000L);
        }
    }

    void showReportConfirmation(String message) {
        ConfirmDialogFragment dialog =
                (ConfirmDialogFragment) getChildFragmentManager()
                        .findFragmentByTag("reportConfirmation");

        // The tag lookup keeps a second confirmation from stacking on an existing one; an existing
        // dialog gets its listener from onResume instead.
        if (dialog == null) {
            dialog = ConfirmDialogFragment.newInstance("", message);
            dialog.setListener(new ReportDialogListener(getPresenter()));
            dialog.show(getChildFragmentManager(), "reportConfirmation");
        }
    }

    void showShareDialog() {
        // All four checks must pass: no attached dialog, not shown before, own rating, not
        // private. isRatingPrivate reports true while no rating is loaded, so nothing opens before
        // data arrives.
        if (getShareRatingDialog() == null) {
            if (!shareDialogShown && getPresenter().isOwnRating() &&
                    !getPresenter().isRatingPrivate()) {
                ShareRatingDialogFragment dialog = ShareRatingDialogFragment.Companion.newInstance();
                dialog.setListener(new ShareDialogListener(this));
                dialog.show(getChildFragmentManager(), "shareRatingDialog");
                // Setting the flag after showing stops later onContentReady calls from opening the
                // prompt again.
                shareDialogShown = true;
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // Reads the id stored by newInstance and falls back to an empty string when the key is
        // absent.
        String ratingId = getArguments().getString("ratingId", "");
        return new RegularRatingDetailPresenter(getActivity(), ratingId);
    }

    @Override
    protected RegularRatingDetailPresenter getPresenter() {
        // The cast holds because createPresenter always builds a RegularRatingDetailPresenter.
        return (RegularRatingDetailPresenter) presenter;
    }

    @Override
    protected Fragment createLikeFragment(RatingDetailPresenter presenter) {
        return CommentLikeFragment.Companion.create(presenter.getId(), presenter.getLikeCount(),
                presenter.getLikeId());
    }

    @Override
    protected ReplyFragment createReplyFragment() {
        return RatingIdReplyFragment.Companion.newInstance(getPresenter().getId());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        // Report/block is handled by the presenter, which in turn asks this fragment to show the
        // confirmation dialog.
        if (item.getItemId() == R.id.action_report_block) {
            getPresenter().onReportBlockSelected();
            handled = true;
        }
        else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Passing null removes every pending callback and message, so a scheduled share prompt
        // cannot fire while the fragment is paused.
        handler.removeCallbacksAndMessages(null);
        // Both dialogs lose their listeners while paused; onResume attaches fresh ones, which also
        // gives restored dialogs a listener.
        setReportConfirmationListener(null);
        setShareRatingListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        setReportConfirmationListener(new ReportDialogListener(getPresenter()));
        setShareRatingListener(new ShareDialogListener(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("shareDialogShown", shareDialogShown);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            shareDialogShown = savedInstanceState.getBoolean("shareDialogShown");
        }
    }

    /**
     * Holds the fragment weakly so an attached dialog does not keep it alive; onRateNow is ignored
     * once the fragment has been collected.
     */
    private static class ShareDialogListener implements ShareRatingDialogFragment.RatingListener {
        private final WeakReference<RegularRatingDetailFragment> fragmentRef;

        private ShareDialogListener(RegularRatingDetailFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onRateNow() {
            RegularRatingDetailFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.shareRating();
            }
        }
    }

    /**
     * Holds the presenter weakly; confirming sends the report, and cancelling leaves everything
     * unchanged.
     */
    private static class ReportDialogListener implements ConfirmDialogFragment.ConfirmListener {
        private final WeakReference<RegularRatingDetailPresenter> presenterRef;

        private ReportDialogListener(RegularRatingDetailPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onConfirm() {
            RegularRatingDetailPresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.sendReport();
            }
        }

        @Override
        public void onCancel() {
            // do nothing
        }
    }
}
