/*
 * Response saying whether rating is allowed, with an optional integer error code.
 */
package com.welmelio.guudjob.android.restV1.responses

data class CanRateResponse(val result: Boolean?, val guudjobError: Int?)
