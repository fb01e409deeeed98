/*
 * Holds a page of recognition items plus the inherited pagination data.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.data.network.response.RecognitionEntity

data class RecognitionObjectsResponse(
        val recognitionItems: List<RecognitionEntity>?
): PaginationResponse()
