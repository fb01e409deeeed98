package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.SimpleRatingEntity

/**
 * Interface implemented by classes that need to access
 * API V1 edit regular rating endpoint
 */
interface IEditRegularRatingInterface : IRestInterface {
    /**
     * Receives the regular rating after it has been edited.
     */
    fun onSuccess(rating: SimpleRatingEntity)
    /**
     * Editing a rating can also exceed the rating limit, which is reported here.
     */
    fun onMaxNumberOfRatingsExceeded()
}
