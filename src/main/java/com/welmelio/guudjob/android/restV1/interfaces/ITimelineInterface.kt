package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.GenericRatingEntity

/**
 * Interface implemented by classes that need to access
 * API V1 timeline entry point
 */
interface ITimelineInterface : IRestInterface {
    /**
     * The count is nullable and may be missing even when ratings are returned.
     */
    fun onSuccess(ratings: List<GenericRatingEntity>, count: Int?)
}
