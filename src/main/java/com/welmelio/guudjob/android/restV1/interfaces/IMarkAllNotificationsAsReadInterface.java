/*
 * Callback extending IRestInterface, notified when all notifications are marked as read.
 */
package com.welmelio.guudjob.android.restV1.interfaces;

public interface IMarkAllNotificationsAsReadInterface extends IRestInterface {
	void onAllNotificationsMarkedAsRead();
}
