/*
 * Callback extending IRestInterface that receives a list of UserNotificationEntity objects on
 * success.
 */
package com.welmelio.guudjob.android.restV1.interfaces;

import com.welmelio.guudjob.android.restV1.entity.UserNotificationEntity;

import java.util.List;

public interface INotificationsInterface extends IRestInterface {
	void onSuccess(List<UserNotificationEntity> entities);
}
