/*
 * Forwards a timeline page's items and next-page number to the listener after checking the body
 * and its item list, and reports whichever is missing to processUnexpectedError.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ITimelineInterface
import com.welmelio.guudjob.android.restV1.responses.TimelineResponse
import retrofit.Callback
import retrofit.client.Response

class TimelineCallback(callback: ITimelineInterface) : AbstractCallback(callback), Callback<TimelineResponse> {

    /**
     * Example for the page argument: a nextPage of 3 gives 3, and a missing pagination object
     * gives null through the safe call.
     */
    override fun success(response: TimelineResponse?, response1: Response?) {
        if (response == null) {
            processUnexpectedError(Exception("missing response"))
            return
        } else if (response.timelineItems == null) {
            processUnexpectedError(Exception("missing timeline items"))
            return
        }
        // a next page of 0 is passed on as no next page
        (restInterface as ITimelineInterface).onSuccess(
                response.timelineItems,
                response.pagination?.nextPage.let { if (it == 0) null else it }
        )
    }
}
