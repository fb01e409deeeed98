/*
 * Hosts CreateRegularRatingFragment under a toolbar and reacts to it through a weakly held
 * listener. When the fragment loads its configuration, the title is set from the profile's user
 * name; when the fragment finishes, the activity closes. The "profileId" and "ratingValue" extras
 * choose the variant: a positive value opens the fragment with that rating, and anything else
 * starts a new rating. The fragment is found by tag, so after recreation the existing one is kept
 * and only its listener is replaced. The listener is cleared in onDestroy.
 */
package com.welmelio.guudjob.userinterface.rating.creation.regular;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.RegularRatingConfiguration;
import com.welmelio.guudjob.android.models.User;

import java.lang.ref.WeakReference;

public class CreateRegularRatingActivity extends AppCompatActivity
{
    /**
     * The fragment can hold this listener without keeping a finished activity reachable; callbacks
     * that arrive after the activity is collected do nothing.
     */
    private static class RatingCreationCallbacks implements CreateRegularRatingFragment.RatingFragmentListener
    {
        private final WeakReference<CreateRegularRatingActivity> activityRef;

        @Override
        public void onFinish()
        {
            final CreateRegularRatingActivity activity = activityRef.get();

            if (activity != null)
                activity.closeScreen();
        }

        @Override
        public void onConfigurationLoaded(RegularRatingConfiguration configuration)
        {
            final CreateRegularRatingActivity activity = activityRef.get();

            if (activity != null)
                activity.showUserTitle(configuration);
        }

        private RatingCreationCallbacks(CreateRegularRatingActivity activity)
        {
            this.activityRef = new WeakReference<>(activity);
        }
    }

    @BindView(R.id.create_regular_rating_toolbar) Toolbar toolbarView;
    private Unbinder unbinder;

    private void showFragment(CreateRegularRatingFragment fragment)
    {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.create_regular_rating_fragment_container, fragment, "createRegularRatingFragment")
                .commit();
    }

    private CreateRegularRatingFragment findFragment()
    {
        return (CreateRegularRatingFragment) getSupportFragmentManager().findFragmentByTag("createRegularRatingFragment");
    }

    private void showUserTitle(RegularRatingConfiguration configuration)
    {
        // When the profile has no user, the title stays the empty string set in setupActionBar.
        final User user = configuration.getProfile().getUser();

        if (user != null)
            setTitleText(user.getName());
    }

    private void closeScreen()
    {
        finish();
    }

    private void setupActionBar()
    {
        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The title starts empty so that nothing shows until the configuration supplies a
            // name.
            actionBar.setTitle("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_regular_rating);
        unbinder = ButterKnife.bind(this);

        setupToolbar();
        setupActionBar();

        final String profileId = getIntent().getStringExtra("profileId");
        // A missing extra defaults to 0 and takes the new-rating branch; for example, ratingValue
        // 4 opens the fragment with that rating.
        final int ratingValue = getIntent().getIntExtra("ratingValue", 0);

        if (ratingValue > 0)
        {
            showRatingFragment(profileId, ratingValue);
        }
        else
        {
            showNewRating(profileId);
        }

        // This also reattaches a listener to a fragment the fragment manager restored after
        // recreation, which skipped both creation branches. A freshly committed fragment may not
        // be found yet because commit is asynchronous, but it already got its listener above.
        setCallbacks(new RatingCreationCallbacks(this));
    }

    private void showNewRating(String profileId)
    {
        // The tag lookup keeps an existing fragment instead of placing a second one over it.
        if (findFragment() == null)
        {
            CreateRegularRatingFragment fragment = CreateRegularRatingFragment.newInstance(profileId);
            fragment.setListener(new RatingCreationCallbacks(this));
            showFragment(fragment);
        }
    }

    private void showRatingFragment(String profileId, int ratingValue)
    {
        if (findFragment() == null)
        {
            CreateRegularRatingFragment fragment = CreateRegularRatingFragment.newInstanceWithRating(profileId, ratingValue);
            fragment.setListener(new RatingCreationCallbacks(this));
            showFragment(fragment);
        }
    }

    private void setCallbacks(RatingCreationCallbacks callbacks)
    {
        CreateRegularRatingFragment fragment = findFragment();

        if (fragment != null)
            fragment.setListener(callbacks);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Unhooks the fragment so it no longer calls back into this destroyed activity.
        setCallbacks(null);

        unbinder.unbind();
        unbinder = null;
    }

    private void setupToolbar()
    {
        setSupportActionBar(toolbarView);
    }

    private void setTitleText(String text)
    {
        final ActionBar actionBar = getSupportActionBar();

        // The user name fills the placeholder of the title template.
        if (actionBar != null)
            actionBar.setTitle(getString(R.string.create_regular_rating_title_template, text));
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // Up navigation behaves exactly like the back button.
        super.onBackPressed();
        return true;
    }
}
