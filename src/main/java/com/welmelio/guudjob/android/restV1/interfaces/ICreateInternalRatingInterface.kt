package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.InternalRatingEntity

/**
 * Interface implemented by classes that need to access
 * API V1 create internal rating endpoint
 */
interface ICreateInternalRatingInterface : IRestInterface {
    /**
     * Receives the internal rating that was created.
     */
    fun onSuccess(rating: InternalRatingEntity)
}
