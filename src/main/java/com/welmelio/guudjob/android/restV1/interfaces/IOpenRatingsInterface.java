/*
 * Callback extending IRestInterface that receives a single OpenRatingsResponse object on success.
 */
package com.welmelio.guudjob.android.restV1.interfaces;

import com.welmelio.guudjob.android.restV1.responses.OpenRatingsResponse;

public interface IOpenRatingsInterface extends IRestInterface {
	void onSuccess(OpenRatingsResponse entities);
}
