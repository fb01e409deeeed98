/*
 * Holds a user's id, name, optional avatar and company name as a Java-serializable value.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.AvatarEntity
import java.io.Serializable

data class PerformanceSurveyUserProfile(
    val id: Int,
    val fullName: String,
    val avatar: AvatarEntity?,
    val mainCompanyName: String
): Serializable
