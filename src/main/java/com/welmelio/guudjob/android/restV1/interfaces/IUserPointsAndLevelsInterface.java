/*
 * Callback extending IRestInterface that receives a UserPointsAndLevelsResponse object on success.
 */
package com.welmelio.guudjob.android.restV1.interfaces;

import com.welmelio.guudjob.android.restV1.responses.UserPointsAndLevelsResponse;

public interface IUserPointsAndLevelsInterface extends IRestInterface {
	void onSuccess(UserPointsAndLevelsResponse response);
}
