/*
 * Passes myLikeId and likesCount from a like response's likesInfo to the base-class restInterface,
 * cast to ILikeRatingInterface.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ILikeRatingInterface
import com.welmelio.guudjob.android.restV1.responses.LikeRatingResponse
import retrofit.Callback
import retrofit.client.Response

class LikeRatingCallback(callback: ILikeRatingInterface):AbstractCallback(callback),Callback<LikeRatingResponse> {
    override fun success(res: LikeRatingResponse?, response: Response?) {
        if (res != null) {
            // likesInfo and likesCount are required, but myLikeId is forwarded without any check.
            // Each missing level (body, likesInfo or likesCount) yields its own unexpected-error
            // message.
            if (res.likesInfo != null) {
                if (res.likesInfo.likesCount != null) {
                    (restInterface as ILikeRatingInterface).onSuccess(res.likesInfo.myLikeId, res.likesInfo.likesCount)
                } else {
                    processUnexpectedError(Exception("no likes count"))
                }
            } else {
                processUnexpectedError(Exception("no likes info"))
            }
        } else {
            processUnexpectedError(Exception("no like response"))
        }
    }
}
