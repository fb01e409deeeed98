/*
 * Shows an internal rating. It passes the rating id through fragment arguments to an
 * InternalRatingDetailPresenter, builds the like fragment from the presenter's current values,
 * sets the action label text and hides the report/block menu item.
 */
package com.welmelio.guudjob.userinterface.rating.detail.internal;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailFragment;
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailPresenter;
import com.welmelio.guudjob.userinterface.rating.detail.reply.ReplyFragment;

import like.InternalRatingLikeFragment;

public class InternalRatingDetailFragment extends RatingDetailFragment {

    static Fragment newInstance(String ratingId) {
        Bundle args = new Bundle();

        // createPresenter reads this same key and falls back to an empty id if it is absent.
        args.putString("ratingId", ratingId);

        Fragment fragment = new InternalRatingDetailFragment();

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        String ratingId = getArguments().getString("ratingId", "");

        return new InternalRatingDetailPresenter(getActivity(), ratingId);
    }

    @Override
    protected ReplyFragment createReplyFragment() {
        // Supplies no reply fragment for internal ratings.
        return null;
    }

    @Override
    protected Fragment createLikeFragment(RatingDetailPresenter presenter) {
        // Before a rating loads these are an empty id, zero likes and a null like id.
        return InternalRatingLikeFragment.factory.create(presenter.getId(), presenter.getLikeCount(),
                presenter.getLikeId());
    }

    @Override
    protected void refreshContent() {
        if (actionLabelView != null) {
            actionLabelView.setText(R.string.rating_detail_rating_message);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The inherited menu is built first so the report/block item exists to be hidden; findItem
        // returns null when the menu lacks it.
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem reportAction = menu.findItem(R.id.action_report_block);

        if (reportAction != null) {
            reportAction.setVisible(false);
        }
    }
}
