/*
 * Plain data row for one user search hit, where the nullable fields may be absent.
 */
package com.welmelio.guudjob.android.models

data class UserSearchResult(
  val userId: String,
  val userPicture: String?,
  val userName: String,
  val jobName: String?,
  val companyName: String?,
  val ratingAverage: Double?,
  val ratingCount: Int?,
  val distanceInMeters: Int?
)
