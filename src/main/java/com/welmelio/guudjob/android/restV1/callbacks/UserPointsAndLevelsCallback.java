/*
 * Retrofit callback that loads the user's points and levels and hands the whole response to the
 * caller once it contains a level list.
 */
package com.welmelio.guudjob.android.restV1.callbacks;

import com.welmelio.guudjob.android.restV1.interfaces.IUserPointsAndLevelsInterface;
import com.welmelio.guudjob.android.restV1.responses.UserPointsAndLevelsResponse;

import retrofit.Callback;
import retrofit.client.Response;

public class UserPointsAndLevelsCallback extends AbstractCallback implements Callback<UserPointsAndLevelsResponse> {

    public UserPointsAndLevelsCallback(IUserPointsAndLevelsInterface restInterface) {
        super(restInterface);
    }

    @Override
    public void success(UserPointsAndLevelsResponse pointsAndLevels, Response response) {
        // A response without levels is treated the same as no response, so the caller's onSuccess
        // can rely on getLevels() being non-null. An empty list still passes.
        if(null == pointsAndLevels || pointsAndLevels.getLevels() == null) {
            processUnexpectedError(new Exception("missing response"));
        } else {
            ((IUserPointsAndLevelsInterface)restInterface).onSuccess(pointsAndLevels);
        }
    }

}
