/*
 * Runs the home screen: it binds the toolbar and drawer views, adds the home fragment and the
 * side-menu fragment under fixed tags, and fills the toolbar avatar from the user that the view
 * model loads. Side-menu choices come back through a HomeActivityListener that is attached in
 * onResume and detached in onPause. The drawer toggle is created lazily and is added and removed
 * over the same pair of calls. Intent extras and menu sections are both turned into calls that
 * switch tabs on the home fragment. When startup actions are enabled on a fresh start,
 * ActionsActivity opens after 1.5 seconds.
 */
package com.welmelio.guudjob.userinterface.home.activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.Guudjob;
import com.welmelio.guudjob.android.models.User;
import com.welmelio.guudjob.userinterface.actions.ActionsActivity;
import com.welmelio.guudjob.userinterface.globalsearch.GlobalSearchActivity;
import com.welmelio.guudjob.userinterface.language.LanguagePickerActivity;
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity;
import com.welmelio.guudjob.userinterface.userkind.UserKindActivity;
import com.welmelio.guudjob.userinterface.views.AvatarView;
import com.welmelio.guudjob.userinterface.home.activity.menu.SideMenuFragment;

import app.permission.PermissionRequester;
import consent.dialog.GdprTermsGate;
import consent.dialog.TermsDialogGate;
import feedback.viewmodels.UserProductsViewModel;
import home.HomeFragment;
import items.AvatarItem;
import app.analytics.Analytics;
import session.SessionManager;
import app.search.SearchMode;
import preferences.AppPreferences;

import java.util.Collections;

public class HomeActivity extends AppCompatActivity implements HomeFragment.Listener {

    private PermissionRequester permissionRequest;
    private Unbinder unbinder;
    private ActionBarDrawerToggle drawerToggle;
    private UserProductsViewModel viewModel;

    @BindView(R.id.home_toolbar)
    Toolbar toolbarView;

    @BindView(R.id.home_drawer_layout)
    DrawerLayout drawerLayoutView;

    @BindView(R.id.home_toolbar_user_avatar)
    AvatarView toolbarProfile;

    @BindView(R.id.btnOrganigrama)
    View btnOrganigrama;

    @BindView(R.id.btnSearch)
    View btnSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Location permission handling is held here, handed out through getChatHandler, and given
        // grant results in onRequestPermissionsResult.
        permissionRequest = new PermissionRequester(Collections.singletonList(Manifest.permission.ACCESS_FINE_LOCATION),
                getString(R.string.explanation_location_permission));
        // Binding has to happen before any step that touches the @BindView fields, such as
        // setupToolbar and setupDrawer; the unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);

        requestLocationPermission();

        // This must run before setupToolbar, because observeUser there reads viewModel.
        initViewModel();

        setupToolbar();

        addHomeFragment();
        addSideMenuFragment();

        setupDrawer();

        // UserKindActivity is started on every onCreate, recreations included.
        UserKindActivity.Companion.start(this);

        // The saved state is passed along so startup actions are not launched again after a
        // recreation.
        showActionsDelayed(savedInstanceState);
    }

    private void requestLocationPermission() {
        // At most one consent dialog per creation: the terms dialog gate is checked only when the
        // GDPR gate's showIfNeeded returns false.
        if (!new GdprTermsGate(this).showIfNeeded()) {
            new TermsDialogGate(this).showIfNeeded();
        }
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(UserProductsViewModel.class);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbarView);
        setTitle("");
        observeUser();
        setNavigationIconResource(0);

        HomeActivity activity = this;

        toolbarProfile.setOnClickListener(view -> {
            activity.openUserDetail(view);
        });

        setupOrganigramaButton();
        setupSearchButton();
    }

    private void setupOrganigramaButton() {
        // The org-chart button is hidden if any one of the three product flags is true; for
        // example, startup actions alone hide both this button and search.
        final boolean isHiddenForProduct = Guudjob.isOrgChartDisabled()
                || Guudjob.showsStartupActions()
                || Guudjob.isOrgChartRestricted();

        final boolean shouldShowOrganigramaButton = isHiddenForProduct ? false : true;

        btnOrganigrama.setVisibility(shouldShowOrganigramaButton
                ? View.VISIBLE
                : View.GONE);

        HomeActivity activity = this;

        // The listener is set even when the button is GONE; a click asks the home fragment to open
        // the main company.
        btnOrganigrama.setOnClickListener(view -> {
            activity.onOrganigramaClicked(view);
        });
    }

    private void setupSearchButton() {
        // Search is hidden only when startup actions are shown.
        final boolean isHiddenForProduct = Guudjob.showsStartupActions();

        final boolean shouldShowSearchButton = isHiddenForProduct ? false : true;

        btnSearch.setVisibility(shouldShowSearchButton
                ? View.VISIBLE
                : View.GONE);

        HomeActivity activity = this;

        btnSearch.setOnClickListener(view -> {
            activity.openGlobalSearch(view);
        });
    }

    private void setupDrawer() {
        drawerLayoutView.addDrawerListener(drawerToggle);
    }

    private void addHomeFragment() {
        // The tag lookup stops a second HomeFragment being added when the fragment manager has
        // restored one; in that case the intent extras are not read again.
        if (getHomeFragment() == null) {
            // The view code and the communication bundle come from the launching intent, and
            // either one may be null.
            final HomeFragment home = HomeFragment.Companion.newInstance(
                    getIntent().getStringExtra("EXTRA_GO_TO_SPECIFIC_VIEW"),
                    getIntent().getBundleExtra("EXTRA_COMMUNICATION_BUNDLE")
            );
            // The tag "homeFragment" must match the one getHomeFragment searches for.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_fragment_container, home, "homeFragment")
                    .commit();
        }
    }

    /**
     * Runs at most once per stored flag. After the first non-null user, the flag is set whether or
     * not the picker opened. For example, session locale "es" with user locale "en" opens the
     * picker, and later user updates return early.
     */
    private void checkLanguage(User currentUser) {
        final AppPreferences appPrefs = AppPreferences.getInstance(this);
        final boolean hasSetupLanguage = appPrefs.hasSetupLanguage();

        if (hasSetupLanguage) return;

        if (!SessionManager.getInstance().getLocale(this).equals(currentUser.getLocale())) {
            LanguagePickerActivity.Launcher.start(this);
        }

        AppPreferences.getInstance(this).setHasSetupLanguage(true);
    }

    private void addSideMenuFragment() {
        if (getSideMenuFragment() == null) {
            final SideMenuFragment sideMenu = SideMenuFragment.newInstance();
            // The tag "sideMenuFragment" must match the one getSideMenuFragment searches for.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_side_menu_fragment_container, sideMenu, "sideMenuFragment")
                    .commit();
        }
    }

    private HomeFragment getHomeFragment() {
        return (HomeFragment) getSupportFragmentManager()
                .findFragmentByTag("homeFragment");
    }

    private SideMenuFragment getSideMenuFragment() {
        return (SideMenuFragment) getSupportFragmentManager()
                .findFragmentByTag("sideMenuFragment");
    }

    /**
     * Every caller (onPostCreate, onResume, onPause, onConfigurationChanged) gets the same
     * instance, so the listener removed in onPause is the one added in onResume.
     */
    private ActionBarDrawerToggle getDrawerToggle() {
        if (drawerToggle == null) {
            drawerToggle = new HomeDrawerToggle(this, drawerLayoutView, toolbarView,
                    R.string.home_drawer_open,
                    R.string.home_drawer_close);
        }

        return drawerToggle;
    }

    private void setSideMenuListener(HomeActivityListener listener) {
        final SideMenuFragment sideMenu = getSideMenuFragment();

        if (sideMenu != null) sideMenu.setListener(listener);
    }

    private void observeUser() {
        HomeActivity activity = this;

        // The observer is tied to this activity's lifecycle and is registered before fetchUser, so
        // the fetched user reaches bindUserToToolbar.
        viewModel.getUser().observe(this, user -> {
            activity.bindUserToToolbar(user);
        });
        viewModel.fetchUser();
    }

    private void bindUserToToolbar(User user) {
        // A null value, meaning no user is loaded yet, leaves the avatar and language unchanged.
        if (user != null) {
            final AvatarView avatar = toolbarView.findViewById(R.id.home_toolbar_user_avatar);
            avatar.setItem(new AvatarItem(user.getFullName(), user.getMediumPictureUrl()));
            checkLanguage(user);
        }
    }

    /**
     * Maps push or deep-link codes to home tabs, and unknown codes do nothing. Unlike the
     * side-menu path, the tab methods get a null bundle here.
     */
    private void dispatchSpecificView(String viewCode) {
        if (getHomeFragment() == null) return;

        switch (viewCode) {
            case "performance_evaluation":
                getHomeFragment().showFeedbackTab();
                break;
            case "available_push_surveys":
                getHomeFragment().showTitledTab(null);
                break;
            case "recognition":
                getHomeFragment().showCoworkersAndClientsTabs(null);
                break;
            case "onboarding":
                getHomeFragment().showOnboardingTab(null);
                break;
            case "keep_learning":
                getHomeFragment().showKeepLearningTab(null);
                break;
            case "suggestions":
                getHomeFragment().openSuggestionTab(null);
                break;
            case "communication":
                getHomeFragment().showCommunicationTab();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with the removal in onPause; getDrawerToggle supplies the same instance for both.
        drawerLayoutView.addDrawerListener(getDrawerToggle());
        setSideMenuListener(new HomeActivityListener(this));
        // The menu is refreshed so it shows whatever changed while the activity was paused.
        refreshSideMenu();
    }

    @Override
    protected void onPause() {
        super.onPause();

        drawerLayoutView.removeDrawerListener(getDrawerToggle());
        setSideMenuListener(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // unbind sets the bound view fields to null. drawerToggle is cleared as well, so a later
        // getDrawerToggle builds a new toggle against the current views.
        unbinder.unbind();
        unbinder = null;
        drawerToggle = null;

        // Analytics state is reset on every destroy of this activity.
        Analytics.getInstance().reset();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the indicator after onCreate has restored state, so it matches a drawer restored
        // as open.
        getDrawerToggle().syncState();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The flag is always true, so any recreation from saved state skips startup actions, even
        // if the delayed launch had not yet run.
        outState.putBoolean("actions_shown", true);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        getDrawerToggle().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When both extras are present, the home-view flag takes precedence over the specific view
        // code.
        if (intent.getBooleanExtra("EXTRA_GO_TO_HOME_VIEW", false)) {
            getHomeFragment().refreshHomeView();
        } else if (intent.getStringExtra("EXTRA_GO_TO_SPECIFIC_VIEW") != null) {
            dispatchSpecificView(intent.getStringExtra("EXTRA_GO_TO_SPECIFIC_VIEW"));
        }
    }

    @Override
    public PermissionRequester getChatHandler() {
        return permissionRequest;
    }

    @Override
    public User getCurrentUser() {
        // Returns null until the view model has delivered a user.
        return viewModel.getUser().getValue();
    }

    private void openUserDetail(View view) {
        // Always opens the detail of the signed-in session user, whichever view was clicked.
        final String userId = SessionManager.getInstance().getUserId(this);
        UserDetailActivity.Launcher.start(this, userId, false, null);
    }

    private void onOrganigramaClicked(View view) {
        getHomeFragment().openMainCompany();
    }

    private void openGlobalSearch(View view) {
        GlobalSearchActivity.Companion.start(this, SearchMode.GLOBAL);
    }

    @Override
    public void onBackPressed() {

        // Back first closes an open drawer. Otherwise the home fragment gets the event, and the
        // default back handling runs only when it returns false.
        if (drawerLayoutView != null
                && drawerLayoutView.isDrawerOpen(GravityCompat.START)) {

            drawerLayoutView.closeDrawer(GravityCompat.START);

        } else if (!getHomeFragment().onBackPressed()) {

            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the request code and the grant results are passed on to the requester.
        permissionRequest.onRequestPermissionsResult(requestCode, grantResults);
    }

    void updateNavigationIcon(int icon) {
        setNavigationIconResource(icon);
    }

    void refreshSideMenu() {
        SideMenuFragment sideMenu = getSideMenuFragment();

        if (sideMenu != null) {
            sideMenu.refresh();
        }
    }

    /**
     * Called from HomeActivityListener. It closes the drawer, syncs the toggle, then opens the tab
     * for the section and forwards the menu's bundle; a null section only closes the drawer.
     */
    void handleSideMenuSelection(HomeActivityListener.SideMenuSection section, Bundle bundle) {
        final DrawerLayout drawer = drawerLayoutView;

        if (drawer != null) {
            drawer.closeDrawer(GravityCompat.START);
        }
        // The field is read directly rather than through getDrawerToggle, so no toggle is created
        // here when it is null.
        final ActionBarDrawerToggle toggle = drawerToggle;

        if (toggle != null) {
            toggle.syncState();
        }
        if (section != null) {
            switch (section) {
                case COMMUNICATION:
                    if (getHomeFragment() != null) {
                        getHomeFragment().showCommunicationTab();
                    }
                    break;

                case SUGGESTIONS:
                    if (getHomeFragment() != null) {
                        getHomeFragment().openSuggestionTab(bundle);
                    }
                    break;

                case ACKNOWLEDGEMENTS:
                    if (getHomeFragment() != null) {
                        getHomeFragment().showCoworkersAndClientsTabs(bundle);
                    }
                    break;

                case ONBOARDINGS:
                    if (getHomeFragment() != null) {
                        getHomeFragment().showOnboardingTab(bundle);
                    }
                    break;

                case TRAININGS:
                    if (getHomeFragment() != null) {
                        getHomeFragment().showKeepLearningTab(bundle);
                    }
                    break;

                case PENDING_SURVEYS:
                    if (getHomeFragment() != null) {
                        getHomeFragment().showTitledTab(bundle);
                    }
                    break;

                case FEEDBACK:
                    if (getHomeFragment() != null) {
                        getHomeFragment().showFeedbackTab();
                    }
                    break;
            }
        }
    }

    private void showActionsDelayed(Bundle bundle) {
        final boolean showsStartupActions = Guudjob.showsStartupActions();
        // A null bundle means a fresh start, so the actions may still be shown.
        final boolean actionsShown = bundle != null
                && bundle.getBoolean("actions_shown", false);

        if (!showsStartupActions || actionsShown) return;

        HomeActivity activity = this;

        // The no-argument Handler posts to the current thread's looper, which is the main thread
        // during onCreate; the Runnable starts ActionsActivity after 1500 ms.
        new Handler()
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.startActivity(new Intent(activity,
                                ActionsActivity.class));
                    }
                }, 1500);
    }

    private void setNavigationIconResource(int iconResId) {
        toolbarView.setNavigationIcon(R.drawable.ic_menu_white_24dp);
    }
}
