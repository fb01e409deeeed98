package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.responses.RecognitionObjectsResponse

/**
 * Interface implemented by classes that need to access
 * API V1 acknowledgements endpoint
 */
interface IAcknowledgementsInterface : IRestInterface {
    /**
     * Receives the whole response object rather than an unpacked list, leaving paging fields to
     * the caller.
     */
    fun onSuccess(response: RecognitionObjectsResponse)
}
