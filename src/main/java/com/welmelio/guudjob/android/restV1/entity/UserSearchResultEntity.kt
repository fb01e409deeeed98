/*
 * Holds one user search hit: identity, avatar, name, job, company, rating average and count, and
 * address, all nullable.
 */
package com.welmelio.guudjob.android.restV1.entity

data class UserSearchResultEntity(val userId: String?, val userAvatar: AvatarEntity?, val userName: String?, val userSurname: String?, val jobName: String?, val companyName: String?, val profileAvg: Double?, val profileRatingsCount: Int?, val address: AddressEntity?)
