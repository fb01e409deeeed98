/*
 * Fragment showing a ranking list, driven by a UserRankingPresenter whose current RankingViewState
 * decides whether the progress view or the list is visible. The "userId" and "limited" arguments
 * are read once in onCreate. Views are bound in onCreateView, which also sets up the more button
 * and creates the adapter. Each updateView asks the presenter's state to apply itself, and that
 * state calls back into setProgressVisible, setRecyclerVisible and updateAdapter. The click
 * listener lives only between onResume and onPause, and tapping a profile row opens that user's
 * detail screen.
 */
package com.welmelio.guudjob.userinterface.ranking.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ext.StringKt;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.common.adapter.ranking.ProfileRankingItem;
import com.welmelio.guudjob.userinterface.common.adapter.ranking.RankingAdapterItem;
import com.welmelio.guudjob.userinterface.common.adapter.ranking.RankingAdapter;
import com.welmelio.guudjob.userinterface.common.adapter.ranking.RankingItemFactory;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment;
import com.welmelio.guudjob.userinterface.ranking.RankingActivity;
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity;

import java.lang.ref.WeakReference;

import app.adapter.ItemClickListener;

import app.dialog2.ViewUtils;

public abstract class UserRankingFragment extends OldPresenterFragment
{
    @BindView(R.id.user_ranking_progress) View progressView;
    @BindView(R.id.user_ranking_more_button) TextView moreButtonView;
    @BindView(R.id.user_ranking_recycler) RecyclerView recyclerView;
    private Unbinder unbinder;
    private String userId;
    private RankingAdapter adapter;

    private boolean limited;

    /**
     * Holds the fragment weakly, so a listener still referenced by the adapter does not keep a
     * destroyed fragment reachable. Clicks after the fragment is collected, or on rows that are
     * not ProfileRankingItem, are ignored.
     */
    private static class RankingItemListener implements ItemClickListener<RankingAdapterItem>
    {
        private final WeakReference<UserRankingFragment> fragment;

        private RankingItemListener(UserRankingFragment fragment)
        {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void onItemClick(RankingAdapterItem item)
        {
            UserRankingFragment fragment = this.fragment.get();
            if(fragment != null && item instanceof ProfileRankingItem)
                fragment.openProfile(((ProfileRankingItem)item).getUserId());
        }
    }

    private void openProfile(String profileId)
    {
        UserDetailActivity.Launcher.startFromFragment(this, profileId,false, null);
    }

    /**
     * No arguments, or no "limited" entry, yields false, which hides the more button.
     */
    private boolean readLimitedFlag()
    {
        final Bundle arguments = getArguments();

        if (arguments != null)
            return arguments.getBoolean("limited", false);
        else
            return false;
    }

    private UserRankingPresenter getPresenter()
    {
        return (UserRankingPresenter) presenter;
    }

    @Override
    protected void updateView()
    {
        super.updateView();

        // Until the presenter has loaded items its state is LoadingState, so this shows the
        // progress view and keeps the list hidden.
        getPresenter().getState().applyState(this);
    }

    /**
     * Falls back to an empty id when there are no arguments or no "userId" entry. That value is
     * later passed to the item factory and to the ranking launcher.
     */
    protected String getUserId()
    {
        final Bundle arguments = getArguments();

        if (arguments != null)
            return arguments.getString("userId", "");
        else
            return "";
    }

    private void readArguments()
    {
        userId = getUserId();
        limited = readLimitedFlag();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_user_ranking, container, false);
        // Binding must come before updateMoreButton and setupRecycler, which dereference the bound
        // views.
        unbinder = ButterKnife.bind(this, view);

        updateMoreButton();
        setupRecycler();

        return view;
    }

    private void updateMoreButton()
    {
        // Visible only when the limited flag is set; its click opens the full ranking through
        // onMoreClick.
        moreButtonView.setVisibility(limited ? View.VISIBLE : View.GONE);
        moreButtonView.setText(StringKt.toSpanned(getString(R.string.user_ranking_more)));
    }

    private void setupRecycler()
    {
        adapter = new RankingAdapter();

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Nulling the adapter makes updateAdapter and setAdapterListener no-ops until the view is
        // created again. unbind clears the bound view fields.
        unbinder.unbind();
        unbinder = null;
        adapter = null;
    }

    @OnClick(R.id.user_ranking_more_button)
    void onMoreClick()
    {
        RankingActivity.Launcher.launch(this, userId);
    }

    private void setAdapterListener(RankingItemListener listener)
    {
        if (adapter != null)
            adapter.setItemClickListener(listener);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Without a listener, taps while paused cannot launch a screen; onResume installs a new
        // one.
        setAdapterListener(null);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        setAdapterListener(new RankingItemListener(this));
    }

    void setProgressVisible(boolean visible)
    {
        ViewUtils.applyVisibility(progressView, visible ? View.VISIBLE : View.GONE);
    }

    void setRecyclerVisible(boolean visible)
    {
        ViewUtils.applyVisibility(recyclerView, visible ? View.VISIBLE : View.GONE);
    }

    void updateAdapter()
    {
        // Rebuilds every row from the presenter's current items, passing userId and the points
        // label. This does nothing before onCreateView or after onDestroyView, because the adapter
        // is null then.
        if (adapter != null)
            adapter.setItems(RankingItemFactory.createItems(getPresenter().getItems(), userId, getString(R.string.user_ranking_points)));
    }
}
