/*
 * Routes navigation to a response owner's detail to the user detail screen, passing along the
 * activity and user id.
 */
package com.welmelio.guudjob.android.models;

import android.app.Activity;

import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity;

public class UserResponse extends Response {

    @Override
    public void navigateToOwnerDetail(Activity activity, String userId) {
        UserDetailActivity.Launcher.start(activity, userId, false, null);
    }

}
