package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.OpenRatingEntity

/**
 * Interface implemented by classes that need to access API V1 create open rating endpoint
 */
interface ICreateOpenRatingInterface : IRestInterface {
    /**
     * Receives the open rating that was created.
     */
    fun onSuccess(rating: OpenRatingEntity)
    /**
     * A distinct outcome for hitting the rating limit, kept apart from other failures.
     */
    fun onMaxNumberOfRatingsExceeded()
}
