/*
 * Callback extending IRestInterface that receives a single InternalRatingsResponse object on
 * success.
 */
package com.welmelio.guudjob.android.restV1.interfaces;

import com.welmelio.guudjob.android.restV1.responses.InternalRatingsResponse;

public interface IInternalRatingsInterface extends IRestInterface {
	void onSuccess(InternalRatingsResponse internalRatingsResponse);
}
