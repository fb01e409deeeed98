/*
 * Carries a single nullable Int, imageCode.
 */
package com.welmelio.guudjob.android.restV1.responses

data class GetSplashImageResponse(
	val imageCode: Int?
)
