/*
 * Hosts one rating-detail fragment under a toolbar. onCreate inflates the layout, binds the
 * toolbar and adds the fragment a subclass builds from the "destinationParam" intent extra.
 * onPostCreate then makes the toolbar the action bar with a title and an up arrow. The up arrow
 * behaves as a back press, and onDestroy releases the bindings taken in onCreate.
 */
package com.welmelio.guudjob.userinterface.rating.detail.common;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.guudjob.qpeople.R;

public abstract class RatingDetailActivity extends AppCompatActivity {

    @BindView(R.id.toolbar) Toolbar toolbarView;

    private Unbinder unbinder;

    /**
     * The tag lookup keeps a fragment the manager restored after recreation instead of replacing
     * it. The extra is null when the intent lacks it and is passed on as is.
     */
    private void showDetailFragment() {
        if (getSupportFragmentManager().findFragmentByTag("ratingDetailFragment") == null) {
            String uri = getIntent().getStringExtra("destinationParam");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.rating_detail_fragment_container, createDetailFragment(uri),
                            "ratingDetailFragment")
                    .commit();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating_detail);
        // Binding has to happen here, because onPostCreate runs later and reads toolbarView.
        unbinder = ButterKnife.bind(this);
        showDetailFragment();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        unbinder = null;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The toolbar's up arrow arrives as android.R.id.home and is handled as a back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Runs after onCreate, so toolbarView is already bound when it becomes the action bar.
     */
    @Override protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setSupportActionBar(toolbarView);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.rating_detail_title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Subclasses return the fragment to show; uri is the raw "destinationParam" extra and may be
     * null.
     */
    protected abstract Fragment createDetailFragment(String uri);
}
