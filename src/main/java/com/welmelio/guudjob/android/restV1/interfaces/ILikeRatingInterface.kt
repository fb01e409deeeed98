package com.welmelio.guudjob.android.restV1.interfaces

/**
 * Interface implemented by classes that need to access API V1 like rating endpoint
 */
interface ILikeRatingInterface : IRestInterface {
    /**
     * The key identifies which rating changed, together with its updated like count.
     */
    fun onSuccess(key: String?, likeCount: Int)
}
