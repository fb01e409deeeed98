/*
 * Callback extending IRestInterface whose one method takes a RatingsResponse to update the UI.
 */
package com.welmelio.guudjob.android.restV1.interfaces;

import com.welmelio.guudjob.android.restV1.responses.RatingsResponse;

public interface IRatingsInterface extends IRestInterface {
	public void updateRatesUi(RatingsResponse ratesResponse);
}
