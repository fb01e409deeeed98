package com.welmelio.guudjob.android.models;

import android.app.Activity;
import android.content.Intent;

public class UserResponse extends Response {

    @Override
    public void navigateToOwnerDetail(Activity activity, String userId) {
        // The profile screen is named by its class name, with the extras its launcher puts, so the
        // models do not need the screens' classes to compile.
        activity.startActivity(new Intent().setClassName(activity,
                "com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity")
                .putExtra("userId", userId)
                .putExtra("createRating", false));
    }

}
