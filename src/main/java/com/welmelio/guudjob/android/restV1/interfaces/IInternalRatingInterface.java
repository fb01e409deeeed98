/*
 * Callback extending IRestInterface that gets either an internal rating entity with its rating
 * detail configuration on success, or a separate notice when the ratings limit is exceeded.
 */
package com.welmelio.guudjob.android.restV1.interfaces;

import com.welmelio.guudjob.android.restV1.entity.InternalRatingEntity;
import com.welmelio.guudjob.android.restV1.entity.RatingDetailConfigurationEntity;

public interface IInternalRatingInterface extends IRestInterface {
	void onSuccess(InternalRatingEntity internalRatingEntity, RatingDetailConfigurationEntity ratingDetailConfiguration);

	void onMaxNumberOfRatingsExceeded();
}
