/*
 * Base for paged replies; subclasses add their own list fields.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.PaginationEntity

abstract class PaginationResponse{
    /**
     * The private setter lets outside code only read it.
     */
    var pagination: PaginationEntity? = null
        private set
}
