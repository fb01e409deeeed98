/*
 * Shows a CommonSearchPresenter's results in a RecyclerView and switches between the list, a
 * no-results view and a no-search view. The presenter calls updateView when results arrive.
 * updateView copies the presenter's list into the adapter, then picks which of the three views to
 * show. The adapter lives as long as the fragment, while the views are bound in onViewCreated and
 * released in onDestroyView.
 */
package com.welmelio.guudjob.userinterface.search.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import decoration.SpacingItemDecoration;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment;

import java.util.List;

import items.SearchItem;
import app.dialog2.ViewUtils;

public abstract class CommonSearchFragment extends OldPresenterFragment {

    @BindView(R.id.common_search_no_results)
    protected View noResultsView;
    @BindView(R.id.common_search_no_search)
    protected View noSearchView;
    @BindView(R.id.common_search_recycler_view)
    protected RecyclerView recyclerView;

    private final CommonSearchAdapter adapter;
    private Unbinder unbinder;


    /**
     * createAdapter runs inside the base constructor, before any subclass field is initialised, so
     * overrides must not read their own fields.
     */
    public CommonSearchFragment() {
        this.adapter = createAdapter();
    }

    protected abstract CommonSearchAdapter createAdapter();


    /**
     * A subclass's createPresenter must return a CommonSearchPresenter or this cast throws.
     */
    private CommonSearchPresenter getPresenter() {
        return (CommonSearchPresenter) presenter;
    }

    @Override
    public void updateView() {
        super.updateView();

        adapter.setItems(getPresenter().getResults());

        updateViewVisibility();
    }

    // Shows either the results, the "no results" view or the "no search yet" view
    void updateViewVisibility() {
        CommonSearchPresenter presenter = getPresenter();
        List<SearchItem> items = presenter.getResults();

        // A valid query with an empty list and no progress showing means the search finished and
        // found nothing. A valid query with results, or one still loading, shows the list. No
        // valid query shows the no-search view.
        if (presenter.hasQuery() && items.isEmpty() && !presenter.isProgressVisible()) {
            ViewUtils.setVisibility(recyclerView, View.GONE);
            ViewUtils.setVisibility(noResultsView, View.VISIBLE);
            ViewUtils.setVisibility(noSearchView, View.GONE);
        } else
            if (presenter.hasQuery()) {
                ViewUtils.setVisibility(recyclerView, View.VISIBLE);
                ViewUtils.setVisibility(noResultsView, View.GONE);
                ViewUtils.setVisibility(noSearchView, View.GONE);
            } else {
                ViewUtils.setVisibility(recyclerView, View.GONE);
                ViewUtils.setVisibility(noResultsView, View.GONE);
                ViewUtils.setVisibility(noSearchView, View.VISIBLE);
            }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaches the adapter, which outlives the views, so it does not keep the destroyed
        // RecyclerView registered.
        recyclerView.setAdapter(null);

        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);

        Context context = view.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new SpacingItemDecoration(0));
        recyclerView.setAdapter(adapter);
    }
}
