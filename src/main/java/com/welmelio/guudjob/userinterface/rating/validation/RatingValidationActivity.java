/*
 * Hosts the rating validation screen. It reads the rating id from the launching intent, places the
 * validation fragment in its container under a fixed tag, and finishes itself when that fragment
 * reports a skip. The skip listener is attached in onResume and removed in onPause, so the
 * fragment can close the activity only while it is in the foreground. The fragment is looked up by
 * tag each time rather than kept in a field.
 */
package com.welmelio.guudjob.userinterface.rating.validation;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.guudjob.qpeople.R;

import java.lang.ref.WeakReference;

public class RatingValidationActivity extends AppCompatActivity {

    @BindView(R.id.rating_validation_toolbar)
    Toolbar toolbarView;

    private Unbinder unbinder;

    private void closeActivity() {
        finish();
    }

    /**
     * Returns null when no fragment with this tag is attached, and both callers check for that.
     */
    private RatingValidationFragment findFragment() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        return (RatingValidationFragment) fragmentManager.findFragmentByTag("ratingValidationFragment");
    }

    private void attachSkipListener(RatingValidationFragment.SkipListener listener) {
        final RatingValidationFragment fragment = findFragment();
        if (fragment != null) {
            fragment.setSkipListener(listener);
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolbarView);
    }

    /**
     * Adds a fragment only when none is found under the tag, so an instance the fragment manager
     * restored after recreation is kept instead of a second one being created.
     */
    private void showFragment(String ratingId) {
        RatingValidationFragment fragment = findFragment();
        if (fragment == null) {
            fragment = RatingValidationFragment.newInstance(ratingId);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.rating_validation_fragment_container, fragment, "ratingValidationFragment")
                    .commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rating_validation);
        unbinder = ButterKnife.bind(this);

        setupToolbar();

        final Intent intent = getIntent();
        // Null if the extra is absent; it is passed unchanged into the fragment's arguments.
        final String ratingId = intent.getStringExtra("ratingId");
        showFragment(ratingId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        attachSkipListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        attachSkipListener(new FinishListener(this));
    }

    /**
     * Finishes the activity on skip. It holds the activity weakly, so the fragment's reference
     * does not keep a destroyed activity reachable.
     */
    private static class FinishListener implements RatingValidationFragment.SkipListener {
        private final WeakReference<RatingValidationActivity> activityRef;

        @Override
        public void onSkip() {
            final RatingValidationActivity activity = activityRef.get();
            if (activity != null) {
                activity.closeActivity();
            }
        }

        private FinishListener(RatingValidationActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
    }
}
