/*
 * Hosts one fragment in the fragmentContainer of activity_base, registered under a fixed tag. Both
 * the first-creation check in onCreate and getCurrentFragment find the fragment by that tag.
 */
package app.dialog2;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.guudjob.qpeople.R;

/**
 * An activity that shows one fragment filling the screen. The fragment is created once, from
 * createFragment; after recreation the fragment manager restores it, so subclasses reach it
 * through getCurrentFragment to attach their listeners again.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final String FRAGMENT_TAG = "baseActivityFragment";

    protected abstract Fragment createFragment();

    @Nullable
    protected Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        // After recreation the restored fragment already sits under the tag, so no second one is
        // added on top.
        if (getCurrentFragment() == null) {
            // commitNow runs the transaction before onCreate returns, so a subclass calling
            // getCurrentFragment right after super.onCreate gets the fragment, not null.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, createFragment(), FRAGMENT_TAG)
                    .commitNow();
        }
    }
}
