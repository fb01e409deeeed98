/*
 * Job search screen built on CommonSearchFragment, with the query typed into a SearchView in the
 * options menu. Each text change reaches JobSearchPresenter through QueryTextListener, and results
 * come back through updateView. The listener is attached only while the fragment is resumed. The
 * SearchView may exist before or after onResume, so both setupSearchView and onResume attach it,
 * and setQueryListener tolerates a missing view.
 */
package com.welmelio.guudjob.userinterface.search.job;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import app.dialog2.CollapseFinishListener;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;
import com.welmelio.guudjob.userinterface.search.common.CommonSearchAdapter;
import com.welmelio.guudjob.userinterface.search.common.CommonSearchFragment;

import java.lang.ref.WeakReference;

public class JobSearchFragment extends CommonSearchFragment {

    private SearchView searchView;


    public JobSearchFragment() {
    }

    @Override
    protected BasePresenter createPresenter() {
        return new JobSearchPresenter(getActivity());
    }

    @Override
    protected CommonSearchAdapter createAdapter() {
        return new JobSearchAdapter();
    }

    private JobSearchPresenter getPresenter() {
        return (JobSearchPresenter) presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu is never called and the search view never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.job_search, menu);
        setupSearchView(menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_job_search, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        searchView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detached while paused, so typing does not start searches.
        setQueryListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        setQueryListener(new QueryTextListener(getPresenter()));
    }

    private void setQueryListener(QueryTextListener listener) {
        if (searchView != null)
            searchView.setOnQueryTextListener(listener);
    }

    private void setupSearchView(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_search);
        MenuItemCompat.setOnActionExpandListener(item, new CollapseFinishListener(this));
        // Expanded at once so the screen opens with the search field active.
        item.expandActionView();

        searchView = (SearchView) item.getActionView();
        searchView.setQueryHint(getString(R.string.job_search_hint));
        // Restores the presenter's stored query without submitting it. The listener is attached
        // afterwards, so this restore does not start another search.
        searchView.setQuery(getPresenter().getQuery(), false);
        setQueryListener(new QueryTextListener(getPresenter()));
    }


    /**
     * Static, with a weak reference, so the SearchView does not keep the presenter alive.
     */
    private static class QueryTextListener implements SearchView.OnQueryTextListener {

        private final WeakReference<JobSearchPresenter> presenterRef;


        private QueryTextListener(JobSearchPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public boolean onQueryTextChange(String query) {
            // Returns true once the presenter has taken the text. If the presenter is gone, it
            // returns false and the SearchView handles the change itself.
            boolean result = false;

            JobSearchPresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.updateQuery(query);
                result = true;
            }

            return result;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returns false so the SearchView's default submit handling runs; searches are started
            // by text changes alone.
            return false;
        }
    }
}
