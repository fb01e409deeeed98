/*
 * Carries a single nullable String id.
 */
package com.welmelio.guudjob.android.restV1.responses

data class GetUserIdResponse(
	val id: String?
)
