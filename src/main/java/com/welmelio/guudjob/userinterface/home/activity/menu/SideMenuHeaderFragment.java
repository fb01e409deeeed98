/*
 * Fills the drawer header with the current user's name and avatar, and opens the profile screens.
 * setUser stores the user and binds it at once, and onCreateView binds it again for a new view. A
 * null user leaves the views unchanged. Each click first closes the drawer through the listener
 * and then starts an activity. The detail screen uses the session's user id rather than the stored
 * user.
 */
package com.welmelio.guudjob.userinterface.home.activity.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.analytics.Analytics;
import app.navigation.NavigationCallback;
import items.AvatarItem;
import session.SessionManager;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.User;
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity;
import com.welmelio.guudjob.userinterface.user.edit.EditUserActivity;
import com.welmelio.guudjob.userinterface.views.AvatarView;

public class SideMenuHeaderFragment extends Fragment {

    @BindView(R.id.side_menu_header_user_name) TextView nameView;
    @BindView(R.id.side_menu_header_user_picture) AvatarView pictureView;

    private Unbinder unbinder;

    /**
     * The analytics instance is fetched once per fragment and used only to record profile edits.
     */
    private final Analytics tracker = Analytics.getInstance();

    private NavigationCallback listener;

    private User user;


    // Factory

    static SideMenuHeaderFragment newInstance() {
        return new SideMenuHeaderFragment();
    }


    // Private

    private void bindName(User user) {
        nameView.setText(user.getFullName());
    }

    private void bindPicture(User user) {
        // The avatar item is built from the full name and the medium-size picture URL, both taken
        // from the same user.
        pictureView.setItem(new AvatarItem(user.getFullName(), user.getMediumPictureUrl()));
    }

    private void closeDrawer() {
        if (listener != null) {
            listener.onNavigate(null, null);
        }
    }

    private void openUserDetail() {
        // The id is read from the session, so this works even when setUser has not yet supplied a
        // user.
        String userId = SessionManager.getInstance().getUserId(getContext());
        UserDetailActivity.Launcher.startFromFragment(this, userId, false, null);
    }

    private void updateViews() {
        // With no user, the views keep their layout defaults.
        if (user != null) {
            bindPicture(user);
            bindName(user);
        }
    }


    // UI events

    @OnClick(R.id.side_menu_header_edit_button)
    void onEditButtonClick() {
        // The event is recorded before navigating, so it is logged whether or not the edit screen
        // starts.
        tracker.trackEditProfile();

        closeDrawer();
        EditUserActivity.launcher.start(this);
    }

    @OnClick(R.id.side_menu_header_user_picture)
    void onUserPictureClick() {
        closeDrawer();
        openUserDetail();
    }

    @OnClick(R.id.side_menu_header_my_user_button)
    void onMyUserButtonClick() {
        closeDrawer();
        openUserDetail();
    }


    // Fragment

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_side_menu_header, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);

        updateViews();

        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        unbinder = null;
    }


    // Package

    void setListener(NavigationCallback listener) {
        this.listener = listener;
    }

    /**
     * This writes to the views immediately when the user is non-null, so it needs the view to be
     * created, or it needs a null user.
     */
    void setUser(User user) {
        this.user = user;

        updateViews();
    }

}
