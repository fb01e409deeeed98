/*
 * Company search result with a plain avatar URL string instead of an AvatarEntity, all fields
 * nullable.
 */
package com.welmelio.guudjob.android.restV1.entity

data class CompanySearchResultEntity(val id: String?, val name: String?, val avatarUrl: String?, val address: AddressEntity? , val avgRate: Double?,val ratesCount: Int?)
