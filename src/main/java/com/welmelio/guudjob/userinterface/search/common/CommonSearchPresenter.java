/*
 * Stores the current query and results of a search screen and runs debounced searches. Query
 * changes go through onQueryChanged, which schedules searchTask on a Handler. The task calls the
 * subclass's performSearch, whose results come back through setResults, which refreshes the
 * fragment.
 */
package com.welmelio.guudjob.userinterface.search.common;

import android.content.Context;
import android.os.Handler;

import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import items.SearchItem;

public abstract class CommonSearchPresenter extends BasePresenter {

    private final Handler handler = new Handler();
    private final Runnable searchTask = new CommonSearchTask(this);

    private final List<SearchItem> allResults = new ArrayList<>();
    private final List<SearchItem> filteredResults = new ArrayList<>();
    protected String query = "";


    protected CommonSearchPresenter(Context context) {
        super(context);
    }

    protected abstract void performSearch();

    protected abstract long getSearchDelay();

    protected abstract double getMinQueryLength();

    private CommonSearchFragment getFragment() {
        return (CommonSearchFragment) fragment;
    }

    private boolean isValidQuery(String query) {
        // Compares against a double, so a minimum of 0.0 accepts every string, including the empty
        // one.
        return query.length() >= getMinQueryLength();
    }

    // Debounces the search: only the last query within the delay is searched
    private void scheduleSearch(String query) {
        this.query = query;
        handler.removeCallbacks(searchTask);
        // For example, typing 'a', 'ab' and 'abc' within the delay cancels the first two posts, so
        // one search runs with query 'abc'.
        handler.postDelayed(searchTask, getSearchDelay());
    }

    public List<SearchItem> getResults() {
        return filteredResults;
    }

    public String getQuery() {
        return query;
    }

    boolean hasQuery() {
        return isValidQuery(query);
    }

    protected void onQueryChanged(String query) {
        // Shorter queries neither schedule a search nor replace the stored query.
        if (isValidQuery(query))
            scheduleSearch(query);
    }

    public void setResults(List<? extends SearchItem> results) {
        // Progress is hidden before the fragment refreshes, so updateViewVisibility can tell an
        // empty finished search from one still loading.
        setProgressVisible(false);

        allResults.clear();
        allResults.addAll(results);

        filteredResults.clear();
        filteredResults.addAll(results);

        CommonSearchFragment fragment = getFragment();
        if (fragment != null)
            fragment.updateView();
    }
}
