/*
 * Drawer fragment that adds its header and content children once under fixed tags, wires itself as
 * their NavigationCallback, and forwards their navigation to the SideMenuListener. refresh starts
 * a UserService sidebar request with a weakly held callback. When the answer arrives, the callback
 * stores the products in the session, binds the user, products and links into the children, and
 * reports the unread count to the listener. If the fragment has been detached, the user is null or
 * a child has no view, the binding that needs them is skipped.
 */
package com.welmelio.guudjob.userinterface.home.activity.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.navigation.NavigationCallback;
import app.network.actions.UserService;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.MenuLink;
import com.welmelio.guudjob.android.models.SidebarAvailableProducts;
import com.welmelio.guudjob.android.models.User;
import com.welmelio.guudjob.userinterface.home.activity.HomeActivityListener;

import java.util.List;

import session.SessionManager;

/**
 * The drawer: hosts the header (the signed-in user) and the content (products, links, app items),
 * fills both from the side-menu data (v1 users/me/sidebar_data) on each refresh, and passes the
 * sections they pick on to its listener.
 */
public class SideMenuFragment extends Fragment implements NavigationCallback {

    /**
     * The host that switches to the section picked in the menu.
     */
    public interface SideMenuListener {

        /**
         * The number of unread chats and notifications of the signed-in user, for the menu icon.
         */
        void onNavigationIconChanged(int icon);

        /**
         * A null section only asks the host to close the drawer.
         */
        void onSideMenuItemSelected(HomeActivityListener.SideMenuSection section, Bundle userInputBundle);
    }

    /**
     * Null until setListener is called. While it is null, onNavigate and bindSidebar drop their
     * calls to it.
     */
    private SideMenuListener listener;


    // Factory

    public static SideMenuFragment newInstance() {
        return new SideMenuFragment();
    }


    // Private

    private SideMenuHeaderFragment getHeaderFragment() {
        // Found by the tag used in onViewCreated. It is null before that transaction has run.
        return (SideMenuHeaderFragment) getChildFragmentManager().findFragmentByTag("sideMenuHeader");
    }

    private SideMenuContentFragment getContentFragment() {
        return (SideMenuContentFragment) getChildFragmentManager().findFragmentByTag("sideMenuContent");
    }

    /**
     * Products are shown to users of a company; the rankings take their place for the others.
     */
    private void bindSidebar(User user, SidebarAvailableProducts products, List<MenuLink> links) {
        final SideMenuHeaderFragment header = getHeaderFragment();
        final SideMenuContentFragment content = getContentFragment();
        // A null or an empty main company id both mean no company, so canViewProducts is false in
        // either case.
        final boolean canViewProducts = user.getMainCompanyId() != null && !user.getMainCompanyId().isEmpty();
        // Stored in the session before the child views are checked, so the products are kept even
        // when neither child can bind.
        SessionManager.getInstance().setSidebarAvailableProducts(products);

        // The children bind into their views, so data that arrives before they have one waits
        // for the next refresh.
        if (header != null && header.getView() != null) header.setUser(user);
        if (content != null && content.getView() != null) content.bindData(user, products, canViewProducts, links);
        // The icon value is the sum of unread chats and notifications, so 2 chats and 3
        // notifications report 5. It is sent even when no child view was bound.
        if (listener != null) listener.onNavigationIconChanged(user.getUnreadChats() + user.getUnreadNotifications());
    }


    // NavigationCallback

    @Override
    public void onNavigate(HomeActivityListener.SideMenuSection section, Bundle extras) {
        // Passes the section and extras on unchanged, including a null section.
        if (listener != null) listener.onSideMenuItemSelected(section, extras);
    }


    // Fragment

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_side_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a recreation the fragment manager has restored both children.
        if (getHeaderFragment() == null) {
            // commitNow runs the transaction at once, so the lookups in the next lines find both
            // children. With a deferred commit those lookups would return null and the setListener
            // calls would throw.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.side_menu_header_container, SideMenuHeaderFragment.newInstance(), "sideMenuHeader")
                    .replace(R.id.side_menu_content_container, SideMenuContentFragment.newInstance(), "sideMenuContent")
                    .commitNow();
        }
        // Runs on every view creation, for restored and newly added children alike, so both always
        // call back into this instance.
        getHeaderFragment().setListener(this);
        getContentFragment().setListener(this);
    }


    // Public

    public void setListener(SideMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the side-menu data again; failures keep what the menu shows.
     */
    public void refresh() {
        // Each call starts a separate request with its own callback. Overlapping refreshes each
        // bind when their answer arrives, and the last answer to arrive is what stays shown.
        new UserService().fetchSidebarData(new SidebarLoadCallback(this));
    }

    /**
     * Holds the fragment weakly, so a pending request does not keep a closed drawer alive.
     */
    private static final class SidebarLoadCallback implements UserService.SidebarCallback2 {

        private final java.lang.ref.WeakReference<SideMenuFragment> fragmentRef;

        SidebarLoadCallback(SideMenuFragment fragment) {
            fragmentRef = new java.lang.ref.WeakReference<>(fragment);
        }

        @Override
        public void onSidebarLoaded(User loggedUser, SidebarAvailableProducts availableProducts, boolean hasPhone, List<MenuLink> links) {
            final SideMenuFragment fragment = fragmentRef.get();
            // isAdded excludes a fragment that is still referenced but no longer attached. A null
            // user leaves the menu as it is.
            if (fragment != null && fragment.isAdded() && loggedUser != null) {
                fragment.bindSidebar(loggedUser, availableProducts, links);
            }
        }

        /**
         * None of the failure callbacks touches the fragment, so they need no weak-reference check
         * and leave the menu unchanged.
         */
        @Override public void onAuthenticationFailure() {}
        @Override public void onForbiddenFailure() {}
        @Override public void onNeedToConfirmMail(String userId, String email, String accessToken, String refreshToken) {}
        @Override public void onNetworkFailure2() {}
        @Override public void onUnknownFailure2(Exception exception) {}
        @Override public void onUserBanned() {}
        @Override public void onUserBlocked() {}
        @Override public void onUserNoLongerExists() {}
    }
}
