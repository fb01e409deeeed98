package app.dialog2;

import android.app.Activity;
import android.view.MenuItem;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * An implementation of OnActionExpandListener that
 * performs Activity.finish calling on action collapse.
 */
public class CollapseFinishListener implements MenuItemCompat.OnActionExpandListener {

    /* region Private Fields */

    /**
     * Weak reference to a fragment for finishing its parents Activity.
     */
    private final WeakReference<Fragment> fragmentRef;

    /* endregion */

    /* region Constructors */

    /**
     * Creates the CollapseFinishListener for the given fragment.
     *
     * @param fragment This listener will finish the parents Activity after the actionCollapse appears
     */
    public CollapseFinishListener(Fragment fragment) {
        super();
        // Held weakly so that a menu item outliving the fragment does not keep the fragment, and
        // through it the Activity, from being collected.
        fragmentRef = new WeakReference<Fragment>(fragment);
    }

    /* endregion */

    /* region Public Methods */

    /**
     * Allows the action item to expand.
     *
     * @return true
     */
    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // Returning true lets the expansion go ahead; returning false would keep the action view
        // from opening.
        return true;
    }

    /**
     * Calls finish() for a given activity after collapsing the action item
     * presented in the Toolbar of the given fragment
     * 
     * @param menuItem An item to collapse
     * @return false
     */
    @Override
    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
        // The fragment may already be gone or detached by the time the item collapses, so every
        // link of the chain is checked before finishing.
        final Fragment fragment = fragmentRef.get();
        if (fragment != null) {
            final Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
        // Returning false blocks the collapse itself, which does not matter here because the
        // Activity is finishing anyway.
        return false;
    }

    /* endregion */

}
