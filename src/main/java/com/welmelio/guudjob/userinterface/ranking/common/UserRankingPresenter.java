/*
 * Holds the loaded ranking items and the current view state for a UserRankingFragment. The
 * constructor assigns rankingType, sets LoadingState and then calls the subclass's loadRanking.
 * Fields a subclass assigns in its own constructor are therefore not yet set while loadRanking
 * runs. RankingLoadCallback.onSuccess forwards results to onItemsLoaded, which replaces the items
 * and switches to LoadedState. Every setState pushes an updateView to the attached fragment, if
 * there is one.
 */
package com.welmelio.guudjob.userinterface.ranking.common;

import android.content.Context;

import com.welmelio.guudjob.android.models.RankingItem;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;

import app.network.actions.RankingService;

import util.PresenterCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class UserRankingPresenter extends BasePresenter
{
    public static class RankingLoadCallback extends PresenterCallback implements RankingService.RankingListCallback
    {
        public RankingLoadCallback(UserRankingPresenter presenter)
        {
            super(presenter);
        }

        @Override
        public void onSuccess(List<RankingItem> ranking)
        {
            // A null presenter means it is no longer reachable, and the loaded list is dropped.
            final UserRankingPresenter presenter = (UserRankingPresenter) getPresenter().get();
            if (presenter != null)
                presenter.onItemsLoaded(ranking);
        }
    }

    protected final String rankingType;

    private final List<RankingItem> items;

    private RankingViewState state;

    public UserRankingPresenter(Context context, String rankingType)
    {
        super(context);

        this.rankingType = rankingType;
        this.items = new ArrayList<>();

        setState(new RankingViewState.LoadingState());
        loadRanking();
    }

    private UserRankingFragment getFragment()
    {
        return (UserRankingFragment) fragment;
    }

    private void onItemsLoaded(List<RankingItem> items)
    {
        // Clearing and refilling keeps the same list instance that getItems hands out.
        this.items.clear();
        this.items.addAll(items);

        setState(new RankingViewState.LoadedState());
    }

    private void setState(RankingViewState state)
    {
        this.state = state;
        refreshFragment();
    }

    private void refreshFragment()
    {
        final UserRankingFragment fragment = getFragment();
        // With no fragment attached nothing is redrawn now; the fragment reads the stored state on
        // its next updateView.
        if (fragment != null)
            fragment.updateView();
    }

    protected abstract void loadRanking();

    List<RankingItem> getItems()
    {
        return items;
    }

    RankingViewState getState()
    {
        return state;
    }
}
