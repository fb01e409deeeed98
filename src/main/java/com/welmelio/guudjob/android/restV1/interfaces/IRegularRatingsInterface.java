/*
 * Callback extending IRestInterface that receives a single RegularRatingsResponse object on
 * success.
 */
package com.welmelio.guudjob.android.restV1.interfaces;

import com.welmelio.guudjob.android.restV1.responses.RegularRatingsResponse;

public interface IRegularRatingsInterface extends IRestInterface {
	void onSuccess(RegularRatingsResponse regularRatingsResponse);
}
