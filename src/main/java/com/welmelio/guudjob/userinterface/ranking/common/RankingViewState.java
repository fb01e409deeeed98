/*
 * Applies view visibility to the ranking fragment in two steps: applyState calls hideProgress,
 * then showRecycler. LoadedState uses the defaults, which hide the progress view, show the list
 * and refill its adapter. LoadingState inverts both visibilities and leaves the adapter alone.
 */
package com.welmelio.guudjob.userinterface.ranking.common;

abstract class RankingViewState
{
    // While loading, the progress is shown and the list stays hidden.
    static class LoadingState extends RankingViewState
    {
        @Override
        protected void hideProgress(UserRankingFragment fragment)
        {
            fragment.setProgressVisible(true);
        }

        @Override
        protected void showRecycler(UserRankingFragment fragment)
        {
            fragment.setRecyclerVisible(false);
        }
    }

    static class LoadedState extends RankingViewState
    {

    }

    protected void hideProgress(UserRankingFragment fragment)
    {
        fragment.setProgressVisible(false);
    }

    protected void showRecycler(UserRankingFragment fragment)
    {
        fragment.setRecyclerVisible(true);
        fragment.updateAdapter();
    }

    void applyState(UserRankingFragment fragment)
    {
        // Both steps are virtual, so each subclass controls the progress view and the list on its
        // own.
        hideProgress(fragment);
        showRecycler(fragment);
    }
}
