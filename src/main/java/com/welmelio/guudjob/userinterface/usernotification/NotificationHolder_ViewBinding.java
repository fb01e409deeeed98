/*
 * Sets the holder's four view fields from the row layout and routes clicks on the parent view to
 * onParentClick. unbind nulls those fields and removes the click listener, and a second unbind
 * throws.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.views.AvatarView;

public class NotificationHolder_ViewBinding implements Unbinder
{
	private NotificationHolder target;

	/**
	 * Kept so unbind can remove the click listener after the target's fields are cleared.
	 */
	private View clickTarget;

	public NotificationHolder_ViewBinding(final NotificationHolder target, View source)
	{
		this.target = target;

		View view;
		// Throws if notification_parent is missing. The text names both the field and the click
		// method for that error.
		view = Utils.findRequiredView(source, R.id.notification_parent, "field 'parentView' and method 'onParentClick'");
		target.parentView = view;
		clickTarget = view;
		// ButterKnife's debouncing listener filters out repeated taps in quick succession.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onParentClick();
			}
		});
		// Each lookup throws if the view is missing or has another type.
		target.imageView = Utils.findRequiredViewAsType(source, R.id.notification_image, "field 'imageView'", AvatarView.class);
		target.titleView = Utils.findRequiredViewAsType(source, R.id.notification_title, "field 'titleView'", TextView.class);
		target.messageView = Utils.findRequiredViewAsType(source, R.id.notification_message, "field 'messageView'", TextView.class);
	}

	@Override
	public void unbind()
	{
		NotificationHolder target = this.target;
		// The target is cleared on the first unbind, so this makes any repeat call fail.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.parentView = null;
		target.imageView = null;
		target.titleView = null;
		target.messageView = null;

		// The anonymous listener captures the target, so removing it stops the view from holding
		// the holder.
		clickTarget.setOnClickListener(null);
		clickTarget = null;
	}
}
