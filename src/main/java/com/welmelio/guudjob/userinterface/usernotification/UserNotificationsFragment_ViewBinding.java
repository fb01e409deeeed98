/*
 * Connects the three views of UserNotificationsFragment to their ids on construction and clears
 * them on unbind, calling the base binding each time. Each lookup is required, so construction
 * fails if an id is missing from the source view. unbind throws IllegalStateException if called
 * again, because the fragment reference is already null.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment_ViewBinding;

public class UserNotificationsFragment_ViewBinding extends OldPresenterFragment_ViewBinding {

    private UserNotificationsFragment fragment;

    public UserNotificationsFragment_ViewBinding(UserNotificationsFragment fragment, View source) {
        super(fragment, source);

        this.fragment = fragment;

        fragment.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.notification_swipe_to_refresh, "field 'swipeRefreshView'", SwipeRefreshLayout.class);
        fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.notifications_recycler, "field 'recyclerView'", RecyclerView.class);
        fragment.noResultsView = Utils.findRequiredView(source, R.id.notifications_no_results, "field 'noResultsView'");
    }

    @Override
    public void unbind() {
        final UserNotificationsFragment fragment = this.fragment;

        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The reference is nulled before the views are cleared, so any later unbind hits the check
        // above.
        this.fragment = null;

        fragment.swipeRefreshView = null;
        fragment.recyclerView = null;
        fragment.noResultsView = null;

        super.unbind();
    }

}
