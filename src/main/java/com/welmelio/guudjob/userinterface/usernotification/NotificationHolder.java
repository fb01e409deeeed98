/*
 * Renders one notification row: background, avatar, title and message, filled in that order by
 * render. The values come from the base holder's item, but only when that item is a
 * UserNotificationItem. Each bind step is skipped when its view is missing or the item is of
 * another type. A click on the row passes the base holder's listener to the item.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.views.AvatarView;

import items.AvatarItem;

class NotificationHolder extends NotificationViewHolder
{
	/**
	 * All four views are bound in the constructor by ButterKnife.
	 */
	@BindView(R.id.notification_parent)
	View parentView;
	@BindView(R.id.notification_image)
	AvatarView imageView;
	@BindView(R.id.notification_title)
	TextView titleView;
	@BindView(R.id.notification_message)
	TextView messageView;

	NotificationHolder(View itemView)
	{
		super(itemView);
		// Bound after super, so the fields are set before any render call.
		ButterKnife.bind(this, itemView);
	}

	private void bindAvatar()
	{
		if(imageView != null)
		{
			// Fields are only filled when the item is a UserNotificationItem; other items
			// leave the views as they were.
			if(item instanceof UserNotificationItem)
			{
				UserNotificationItem userItem = (UserNotificationItem)item;

				String senderName = userItem.getSenderName();

				// From here on inside this block, the local item hides the holder's item field.
				AvatarItem item = new AvatarItem(senderName, userItem.getAvatarUrl());
				imageView.setItem(item);
			}
		}
	}

	private void bindMessage()
	{
		if(messageView != null)
		{
			if(item instanceof UserNotificationItem)
			{
				UserNotificationItem userItem = (UserNotificationItem)item;
				Context context = messageView.getContext();
				// Uses the view's own context so the item can resolve its string resources.
				messageView.setText(userItem.getDescription(context));
			}
		}
	}

	private void bindBackground()
	{
		if(parentView != null)
		{
			if(item instanceof UserNotificationItem)
			{
				UserNotificationItem userItem = (UserNotificationItem)item;
				// The item chooses the drawable resource id, so rows can differ in background.
				parentView.setBackgroundResource(userItem.getBackgroundRes());
			}
		}
	}

	private void bindTitle()
	{
		if(titleView != null)
		{
			if(item instanceof UserNotificationItem)
			{
				UserNotificationItem userItem = (UserNotificationItem)item;
				Context context = titleView.getContext();
				titleView.setText(userItem.getTitle(context));
			}
		}
	}

	@Override
	protected void render()
	{
		bindBackground();
		bindAvatar();
		bindTitle();
		bindMessage();
	}

	@OnClick(R.id.notification_parent)
	void onParentClick()
	{
		// With no item bound, a click does nothing.
		if(item != null)
		{
			// Hands the listener to the clicked notification, which opens what it names.
			item.setActionListener(listener);
		}
	}
}
