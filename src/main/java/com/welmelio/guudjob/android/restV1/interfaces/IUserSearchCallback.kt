package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.UserSearchResultEntity

/**
 * Interface implemented by classes that need to access
 * API V1 search user callback
 */
interface IUserSearchCallback : IRestInterface {
    /**
     * The list may be empty when no users match.
     */
    fun onSuccess(users: List<UserSearchResultEntity>)
}
