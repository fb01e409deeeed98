/*
 * Binds the activity's toolbar from the layout and clears it in unbind, which can run only once.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.guudjob.qpeople.R;

public class UserNotificationsActivity_ViewBinding implements Unbinder
{
	private UserNotificationsActivity target;

	public UserNotificationsActivity_ViewBinding(UserNotificationsActivity target, View source)
	{
		this.target = target;

		target.toolbarView = Utils.findRequiredViewAsType(source, R.id.user_notifications_toolbar, "field 'toolbarView'", Toolbar.class);
	}

	@Override
	public void unbind()
	{
		UserNotificationsActivity target = this.target;
		// The target is cleared on the first unbind, so this makes any repeat call fail.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbarView = null;
	}
}
