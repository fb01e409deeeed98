/*
 * Holds a page of recognition items with pagination; either field may be null.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.PaginationEntity

data class GetInternalRecognitionsNetworkResponse (
    val recognitionItems: ArrayList<RecognitionEntity>?,
    val pagination: PaginationEntity? )
