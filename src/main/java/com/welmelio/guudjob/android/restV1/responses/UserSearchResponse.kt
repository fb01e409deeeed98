/*
 * Holds the nullable list of user search results; null is distinct from an empty list.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.UserSearchResultEntity

data class UserSearchResponse(val searchedUsers: List<UserSearchResultEntity>?)
